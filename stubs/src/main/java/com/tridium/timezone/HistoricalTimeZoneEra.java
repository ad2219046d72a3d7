// Stand-in for the host's era of a zone.
package com.tridium.timezone;

/**
 * Stand-in for the host's era of a zone: a span with one standard offset (and, for the current
 * era, its daylight saving rules).
 */
public class HistoricalTimeZoneEra
{
  HistoricalTimeZoneEra(HistoricalTimeZoneDate from, HistoricalTimeZoneDate until, long offsetMillis,
                        HistoricalDstRule start, HistoricalDstRule end, String stdName, String dstName)
  {
    this.from = from; this.until = until; this.offsetMillis = offsetMillis;
    this.start = start; this.end = end; this.stdName = stdName; this.dstName = dstName;
  }

  public HistoricalTimeZoneDate getValidFromDate() { return from; }
  public HistoricalTimeZoneDate getValidUntilDate() { return until; }
  public long getActiveUtcOffsetMillis() { return offsetMillis; }
  public HistoricalDstRule getStartRule() { return start; }
  public HistoricalDstRule getEndRule() { return end; }
  public String getActiveZoneFormat() { return start == null ? stdName : stdName + "/" + dstName; }
  public String getShortName(boolean daylight) { return daylight ? dstName : stdName; }

  private final HistoricalTimeZoneDate from, until;
  private final long offsetMillis;
  private final HistoricalDstRule start, end;
  private final String stdName, dstName;
}
