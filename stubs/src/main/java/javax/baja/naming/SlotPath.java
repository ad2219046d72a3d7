// Stand-in for the framework's slot path ("slot:/a/b") and slot-name escaping.
package javax.baja.naming;

import java.nio.charset.StandardCharsets;

public class SlotPath
  implements Path
{
  public SlotPath(String body) { this.body = body.startsWith("slot:") ? body.substring(5) : body; }

  public String getScheme() { return "slot"; }

  public String getBody() { return body; }

  /** The path with its names unescaped. */
  public String toDisplayString() { return unescape(body); }

  public boolean isAbsolute() { return body.startsWith("/"); }

  public int depth() { return getNames().length; }

  public String nameAt(int i) { return getNames()[i]; }

  /** This path followed by a relative one ("a/b", "../c"); an absolute one replaces it. */
  public SlotPath merge(SlotPath rel)
  {
    if (rel.isAbsolute()) return rel;
    java.util.List<String> names = new java.util.ArrayList<>(java.util.Arrays.asList(getNames()));
    for (String n : rel.getNames())
    {
      if (n.equals("..")) { if (!names.isEmpty()) names.remove(names.size() - 1); }
      else if (!n.equals(".")) names.add(n);
    }
    return new SlotPath((isAbsolute() ? "/" : "") + String.join("/", names));
  }

  public boolean equals(Object o) { return o instanceof SlotPath && ((SlotPath)o).body.equals(body); }

  public int hashCode() { return body.hashCode(); }

  public String[] getNames()
  {
    String b = body.startsWith("/") ? body.substring(1) : body;
    return b.isEmpty() ? new String[0] : b.split("/");
  }

  public String toString() { return "slot:" + body; }

  /** A valid name starts with a letter and holds letters, digits, '_' and '$' escapes only. */
  public static boolean isValidName(String s)
  {
    if (s == null || s.isEmpty() || !(Character.isLetter(s.charAt(0)) || s.charAt(0) == '$')) return false;
    for (char c : s.toCharArray()) if (!(Character.isLetterOrDigit(c) || c == '_' || c == '$')) return false;
    return true;
  }

  /** Every character that is not a letter, digit or '_' becomes $xx (hex of its UTF-8 bytes). */
  public static String escape(String s)
  {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if ((c < 128 && Character.isLetterOrDigit(c)) || c == '_') { if (i == 0 && Character.isDigit(c)) sb.append("$3").append(c); else sb.append(c); }
      else for (byte b : String.valueOf(c).getBytes(StandardCharsets.UTF_8)) sb.append('$').append(String.format("%02x", b & 0xff));
    }
    return sb.toString();
  }

  public static String unescape(String s)
  {
    if (s == null || s.indexOf('$') < 0) return s;
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '$' && i + 3 <= s.length())
      {
        try { out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16)); i += 2; continue; }
        catch (RuntimeException ignored) { }
      }
      byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
      out.write(b, 0, b.length);
    }
    return new String(out.toByteArray(), StandardCharsets.UTF_8);
  }

  private final String body;
}
