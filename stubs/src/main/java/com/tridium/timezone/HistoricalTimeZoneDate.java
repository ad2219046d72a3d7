// Stand-in for the host's date at which an era of a zone begins or ends (UTC).
package com.tridium.timezone;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import javax.baja.sys.BMonth;

public class HistoricalTimeZoneDate
{
  HistoricalTimeZoneDate(Instant at) { this.t = at.atZone(ZoneOffset.UTC); }

  HistoricalTimeZoneDate(int year, int month, int day) { this.t = ZonedDateTime.of(year, month, day, 0, 0, 0, 0, ZoneOffset.UTC); }

  public int getTheYear() { return t.getYear(); }
  public BMonth getTheMonth() { return BMonth.make(t.getMonthValue() - 1); }
  public int getTheDay() { return t.getDayOfMonth(); }

  public String toString() { return String.format("%04d-%02d-%02d %02d:%02d UTC", t.getYear(), t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute()); }

  private final ZonedDateTime t;
}
