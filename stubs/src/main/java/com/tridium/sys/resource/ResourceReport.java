// Stand-in for the host's report of resource units (the cost of what a station holds).
package com.tridium.sys.resource;

public final class ResourceReport
{
  private ResourceReport() { }

  /** Resource units as text, grouped by thousands: "12,500 RU". */
  public static String rustr(int ru) { return String.format("%,d RU", ru); }
}
