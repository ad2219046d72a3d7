// Stand-in for the host's description of its time zone database: the JDK's zone rules.
package com.tridium.timezone;

import java.time.ZoneId;
import java.time.zone.ZoneRulesProvider;

public class TimeZoneDatabaseManifest
{
  public static final int MIN_YEAR = 1800;
  public static final int MAX_YEAR = 2200;

  /** The rules' version, e.g. "2024a". */
  public Object getVersion() { return ZoneRulesProvider.getVersions("UTC").lastKey(); }
  public String getSource() { return "java.time"; }
  public int getMinYear() { return MIN_YEAR; }
  public int getMaxYear() { return MAX_YEAR; }
  public String[] getZoneIds() { return ZoneId.getAvailableZoneIds().toArray(new String[0]); }
}
