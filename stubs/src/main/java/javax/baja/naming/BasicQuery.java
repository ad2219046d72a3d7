// Stand-in for the framework's plain ord query of a scheme without its own structure.
package javax.baja.naming;

public class BasicQuery
  implements OrdQuery
{
  public BasicQuery(String scheme, String body) { this.scheme = scheme; this.body = body; }

  public String getScheme() { return scheme; }

  public String getBody() { return body; }

  public boolean isSession() { return SESSIONS.contains(scheme); }

  public boolean isHost() { return scheme.equals("local") || scheme.equals("ip"); }

  public String toString() { return scheme + ":" + body; }

  public boolean equals(Object o) { return o instanceof OrdQuery && o.toString().equals(toString()); }

  public int hashCode() { return toString().hashCode(); }

  static final java.util.Set<String> SESSIONS = java.util.Set.of("local", "ip", "station", "fox", "foxs", "foxwss", "platform", "platformssl");

  private final String scheme;
  private final String body;
}
