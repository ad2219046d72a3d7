// Stand-in for the framework's small text helpers.
package javax.baja.nre.util;

public final class TextUtil
{
  private TextUtil() { }

  public static String byteToHexString(int b) { return String.format("%02X", b & 0xff); }

  public static String capitalize(String s) { return s == null || s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1); }

  public static boolean isHex(String s)
  {
    if (s == null || s.isEmpty()) return false;
    for (char c : s.toCharArray()) if (Character.digit(c, 16) < 0) return false;
    return true;
  }

  public static String replace(String s, String from, String to) { return s == null ? null : s.replace(from, to); }

  public static String[] split(String s, char sep) { return s.split(java.util.regex.Pattern.quote(String.valueOf(sep)), -1); }

  public static String toLowerCase(String s) { return s == null ? null : s.toLowerCase(java.util.Locale.ROOT); }

  /** "someName" becomes "Some Name". */
  public static String toFriendly(String s)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (i == 0) sb.append(Character.toUpperCase(c));
      else if (Character.isUpperCase(c) && Character.isLowerCase(s.charAt(i - 1))) sb.append(' ').append(c);
      else sb.append(c);
    }
    return sb.toString();
  }
}
