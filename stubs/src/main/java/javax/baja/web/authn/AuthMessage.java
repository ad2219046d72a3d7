// Stand-in for the framework's Authorization header: "SCHEME name=value, name=value" (values may be quoted).
package javax.baja.web.authn;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AuthMessage
{
  /** Throws IllegalArgumentException on a header that is not of that form. */
  public static AuthMessage decodeFromString(String s)
  {
    String t = s.trim();
    int sp = t.indexOf(' ');
    if (t.isEmpty()) throw new IllegalArgumentException("empty authorization");
    AuthMessage m = new AuthMessage(sp < 0 ? t : t.substring(0, sp));
    if (sp < 0) return m;
    for (String p : t.substring(sp + 1).split(","))
    {
      int eq = p.indexOf('=');
      if (eq <= 0) throw new IllegalArgumentException("bad parameter: " + p);
      m.params.put(p.substring(0, eq).trim(), p.substring(eq + 1).trim().replaceAll("^\"|\"$", ""));
    }
    return m;
  }

  private AuthMessage(String scheme) { this.scheme = scheme; }

  public String getScheme() { return scheme; }

  public String getParameter(String name) { return params.get(name); }

  private final String scheme;
  private final Map<String, String> params = new LinkedHashMap<>();
}
