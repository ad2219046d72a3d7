// Stand-in for the platform's DHCP server address helpers (dotted IPv4 text).
package com.tridium.platform.tcpip.dhcpd;

import com.tridium.nre.util.IPAddressUtil;

public final class DhcpdUtil
{
  private DhcpdUtil() { }

  /** The addresses of a subnet less its network and broadcast addresses. */
  public static int getUsableHosts(String mask)
  {
    long m = IPAddressUtil.toLong(mask);
    if (m < 0) return 0;
    long size = (~m & 0xFFFFFFFFL) + 1;
    return (int)Math.max(0, Math.min(Integer.MAX_VALUE, size - 2));
  }

  public static String getNextIpAddress(String ip)
  {
    long a = IPAddressUtil.toLong(ip);
    return a < 0 ? ip : IPAddressUtil.toText((a + 1) & 0xFFFFFFFFL);
  }

  /** The last address of a range of n addresses from start. */
  public static String getEndIpAddress(String start, int n)
  {
    long a = IPAddressUtil.toLong(start);
    return a < 0 ? start : IPAddressUtil.toText((a + Math.max(n, 1) - 1) & 0xFFFFFFFFL);
  }

  /**
   * The start address itself when it is a usable client address of the subnet; else the first
   * address after the subnet's network and first usable (the adapter's) addresses.
   */
  public static String fixDhcpdAdapterSettingsStartAddress(String start, String subnet, String mask)
  {
    long s = IPAddressUtil.toLong(start), net = IPAddressUtil.toLong(subnet), m = IPAddressUtil.toLong(mask);
    if (net < 0 || m < 0) return start;
    net &= m;
    long broadcast = net | (~m & 0xFFFFFFFFL);
    if (s < 0 || (s & m) != net || s <= net + 1 || s >= broadcast) return IPAddressUtil.toText(net + 2);
    return start;
  }

  /** The range within min and max, and at most the subnet's usable hosts less one (the adapter). */
  public static int fixDhcpdAdapterSettingsRange(int range, int min, int max, String mask)
  {
    int r = range;
    if (max >= 0 && r > max) r = max;
    r = Math.min(r, Math.max(getUsableHosts(mask) - 1, 0));
    if (min >= 0 && r < min) r = min;
    return r;
  }
}
