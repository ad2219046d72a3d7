// Stand-in for the framework's time of day, encoded "HH:mm:ss.SSS".
package javax.baja.sys;

public final class BTime
  extends BSimple
{
  public static final BTime DEFAULT = make(0, 0, 0, 0);
  public static final BTime MIDNIGHT = DEFAULT;

  public static BTime make(int hour, int min, int sec, int millis) { return new BTime(hour, min, sec, millis); }

  private BTime(int hour, int min, int sec, int millis) { this.hour = hour; this.min = min; this.sec = sec; this.millis = millis; }

  public int getHour() { return hour; }
  public int getMinute() { return min; }
  public int getSecond() { return sec; }
  public int getMillisecond() { return millis; }

  public String encodeToString() { return String.format("%02d:%02d:%02d.%03d", hour, min, sec, millis); }

  public BObject decodeFromString(String s)
  {
    String[] p = s.split("[:.]");
    return make(Integer.parseInt(p[0]), Integer.parseInt(p[1]), p.length > 2 ? Integer.parseInt(p[2]) : 0, p.length > 3 ? Integer.parseInt(p[3]) : 0);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTime.class);

  private final int hour, min, sec, millis;
}
