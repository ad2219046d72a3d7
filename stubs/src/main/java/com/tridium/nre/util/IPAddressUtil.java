// Stand-in for the runtime's IP address helpers (dotted IPv4 text).
package com.tridium.nre.util;

public final class IPAddressUtil
{
  private IPAddressUtil() { }

  public static boolean isIpv4Address(String s) { return numericStringToByteArray(s) != null; }

  /** An IPv4 address whose one bits are contiguous from the left. */
  public static boolean isIpv4SubnetMask(String s)
  {
    long m = toLong(s);
    if (m < 0) return false;
    long inverted = ~m & 0xFFFFFFFFL;
    return (inverted & (inverted + 1)) == 0;
  }

  /** The address with the host bits of the mask cleared; null when either is not an IPv4 address. */
  public static String getIPv4NetworkPrefix(String ip, String mask)
  {
    long a = toLong(ip), m = toLong(mask);
    return a < 0 || m < 0 ? null : toText(a & m);
  }

  /** -1, 0 or 1 as a is below, equal to or above b; text that is no address is below any address. */
  public static int compare(String a, String b)
  {
    return Long.signum(toLong(a) - toLong(b));
  }

  /** The four bytes of a dotted IPv4 address, or null. */
  public static byte[] numericStringToByteArray(String s)
  {
    if (s == null) return null;
    String[] p = s.trim().split("\\.", -1);
    if (p.length != 4) return null;
    byte[] b = new byte[4];
    for (int i = 0; i < 4; i++)
    {
      if (!p[i].matches("\\d{1,3}")) return null;
      int v = Integer.parseInt(p[i]);
      if (v > 255) return null;
      b[i] = (byte)v;
    }
    return b;
  }

  /** The address as an unsigned number, or -1. */
  public static long toLong(String s)
  {
    byte[] b = numericStringToByteArray(s);
    if (b == null) return -1;
    long v = 0;
    for (byte x : b) v = (v << 8) | (x & 0xFF);
    return v;
  }

  public static String toText(long v)
  {
    return ((v >> 24) & 0xFF) + "." + ((v >> 16) & 0xFF) + "." + ((v >> 8) & 0xFF) + "." + (v & 0xFF);
  }
}
