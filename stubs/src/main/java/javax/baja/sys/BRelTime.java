// Stand-in for the framework's relative time (a duration in millis).
package javax.baja.sys;

import java.io.IOException;

public final class BRelTime
  extends BSimple
  implements Comparable<BRelTime>
{
  public static final long MILLIS_IN_SECOND = 1000L;
  public static final long MILLIS_IN_MINUTE = 60 * MILLIS_IN_SECOND;
  public static final long MILLIS_IN_HOUR = 60 * MILLIS_IN_MINUTE;
  public static final long MILLIS_IN_DAY = 24 * MILLIS_IN_HOUR;

  public static final BRelTime DEFAULT = new BRelTime(0);
  public static final BRelTime SECOND = new BRelTime(MILLIS_IN_SECOND);
  public static final BRelTime MINUTE = new BRelTime(MILLIS_IN_MINUTE);
  public static final BRelTime HOUR = new BRelTime(MILLIS_IN_HOUR);
  public static final BRelTime DAY = new BRelTime(MILLIS_IN_DAY);

  public static BRelTime make(long millis) { return millis == 0 ? DEFAULT : new BRelTime(millis); }
  public static BRelTime makeSeconds(int s) { return make(s * MILLIS_IN_SECOND); }
  public static BRelTime makeMinutes(int m) { return make(m * MILLIS_IN_MINUTE); }
  public static BRelTime makeHours(int h) { return make(h * MILLIS_IN_HOUR); }
  public static BRelTime makeDays(int d) { return make(d * MILLIS_IN_DAY); }

  private BRelTime(long millis) { this.millis = millis; }

  public long getMillis() { return millis; }
  public int getSeconds() { return (int)(millis / MILLIS_IN_SECOND); }
  public int getMinutes() { return (int)(millis / MILLIS_IN_MINUTE); }
  public int getHours() { return (int)(millis / MILLIS_IN_HOUR); }
  public int getDays() { return (int)(millis / MILLIS_IN_DAY); }

  public int compareTo(BRelTime o) { return Long.compare(millis, o.millis); }
  public boolean equals(Object o) { return o instanceof BRelTime && ((BRelTime)o).millis == millis; }
  public int hashCode() { return Long.hashCode(millis); }

  public String encodeToString() { return String.valueOf(millis); }

  public BObject decodeFromString(String s) throws IOException
  {
    try { return make(Long.parseLong(s.trim())); }
    catch (NumberFormatException e) { throw new IOException(e.toString()); }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRelTime.class);

  private final long millis;
}
