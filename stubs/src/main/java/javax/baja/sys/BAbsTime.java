// Stand-in for the framework's absolute time: millis since the epoch, fields in the default zone.
package javax.baja.sys;

import java.io.IOException;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public final class BAbsTime
  extends BSimple
  implements Comparable<BAbsTime>
{
  public static final BAbsTime NULL = new BAbsTime(0, ZoneId.systemDefault());
  public static final BAbsTime DEFAULT = NULL;

  public static BAbsTime now() { return new BAbsTime(System.currentTimeMillis(), ZoneId.systemDefault()); }

  public static BAbsTime make(long millis) { return new BAbsTime(millis, ZoneId.systemDefault()); }

  /** The same instant, its fields in the given zone. */
  public static BAbsTime make(BAbsTime t, javax.baja.timezone.BTimeZone tz) { return make(t.getMillis(), tz); }

  public static BAbsTime make(long millis, javax.baja.timezone.BTimeZone tz) { return new BAbsTime(millis, tz.isNull() ? ZoneId.systemDefault() : ZoneId.of(tz.getId())); }

  public static BAbsTime make(int year, BMonth month, int day) { return make(year, month, day, 0, 0, 0, 0); }

  public static BAbsTime make(int year, BMonth month, int day, int hour, int min) { return make(year, month, day, hour, min, 0, 0); }

  public static BAbsTime make(int year, BMonth month, int day, int hour, int min, int sec, int millis)
  {
    ZonedDateTime t = ZonedDateTime.of(year, month.getOrdinal() + 1, day, hour, min, sec, millis * 1_000_000, ZoneId.systemDefault());
    return new BAbsTime(t.toInstant().toEpochMilli(), ZoneId.systemDefault());
  }

  public static int getDaysInMonth(int year, BMonth month) { return java.time.YearMonth.of(year, month.getOrdinal() + 1).lengthOfMonth(); }

  public static BAbsTime getMiddleOfYear(int year) { return make(year, BMonth.july, 1); }

  BAbsTime(long millis, ZoneId zone) { this.millis = millis; this.zone = zone; }

  private ZonedDateTime t() { return Instant.ofEpochMilli(millis).atZone(zone); }

  public long getMillis() { return millis; }
  public int getYear() { return t().getYear(); }
  public BMonth getMonth() { return BMonth.make(t().getMonthValue() - 1); }
  public int getDay() { return t().getDayOfMonth(); }
  public int getDayOfYear() { return t().getDayOfYear(); }
  public int getHour() { return t().getHour(); }
  public int getMinute() { return t().getMinute(); }
  public int getSecond() { return t().getSecond(); }
  public int getMillisecond() { return t().getNano() / 1_000_000; }
  public BWeekday getWeekday() { return BWeekday.make(t().getDayOfWeek().getValue() % 7); }
  public boolean isNull() { return millis == 0; }
  public javax.baja.timezone.BTimeZone getTimeZone() { return javax.baja.timezone.BTimeZone.make(zone.getId()); }

  /** The same day at the given time of day. */
  public BAbsTime timeOfDay(int hour, int min, int sec, int millis)
  {
    ZonedDateTime t = t().withHour(hour).withMinute(min).withSecond(sec).withNano(millis * 1_000_000);
    return new BAbsTime(t.toInstant().toEpochMilli(), zone);
  }

  /** True when daylight saving time is in force at this time in its zone. */
  public boolean inDaylightTime() { return zone.getRules().isDaylightSavings(Instant.ofEpochMilli(millis)); }

  public BAbsTime add(BRelTime r) { return new BAbsTime(millis + r.getMillis(), zone); }
  public BAbsTime subtract(BRelTime r) { return new BAbsTime(millis - r.getMillis(), zone); }
  public BRelTime delta(BAbsTime to) { return BRelTime.make(to.millis - millis); }
  public boolean isBefore(BAbsTime o) { return millis < o.millis; }
  public boolean isAfter(BAbsTime o) { return millis > o.millis; }
  public int compareTo(BAbsTime o) { return Long.compare(millis, o.millis); }

  public boolean equals(Object o) { return o instanceof BAbsTime && ((BAbsTime)o).millis == millis; }
  /** The same instant in the same zone. */
  public boolean equivalent(Object o) { return equals(o) && ((BAbsTime)o).zone.equals(zone); }
  public int hashCode() { return Long.hashCode(millis); }

  public String encodeToString() { return isNull() ? "null" : t().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME); }

  public BObject decodeFromString(String s) throws IOException
  {
    if (s.equals("null")) return NULL;
    try { return make(OffsetDateTime.parse(s).toInstant().toEpochMilli()); }
    catch (DateTimeParseException e) { throw new IOException(e.toString()); }
  }

  public String toString(Context cx) { return encodeToString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbsTime.class);

  private final long millis;
  private final ZoneId zone;
}
