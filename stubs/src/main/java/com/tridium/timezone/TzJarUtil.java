// Stand-in for the host's access to the complete (historical) record of a zone.
package com.tridium.timezone;

public final class TzJarUtil
{
  private TzJarUtil() { }

  /** The zone's eras, or null for an unknown zone. */
  public static HistoricalTimeZone getCompleteTimeZone(String id)
  {
    try { return HistoricalTimeZone.make(id); }
    catch (Exception e) { return null; }
  }
}
