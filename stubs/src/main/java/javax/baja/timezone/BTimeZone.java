// Stand-in for the framework's time zone, by its zone id ("Europe/Paris").
package javax.baja.timezone;

import java.time.ZoneId;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTimeZone
  extends BSimple
{
  public static final BTimeZone NULL = new BTimeZone("null");
  public static final BTimeZone DEFAULT = NULL;

  public static BTimeZone make(String id) { return id == null || id.equals("null") ? NULL : new BTimeZone(ZoneId.of(id).getId()); }

  public static final BTimeZone UTC = new BTimeZone("UTC");

  public static BTimeZone getTimeZone(String id) { return make(id); }

  /** The zone of this machine. */
  public static BTimeZone getLocal() { return make(ZoneId.systemDefault().getId()); }

  public static java.util.TimeZone getJavaUTCInstance() { return java.util.TimeZone.getTimeZone("UTC"); }

  private BTimeZone(String id) { this.id = id; }

  private java.time.zone.ZoneRules rules() { return ZoneId.of(isNull() ? "UTC" : id).getRules(); }

  /** The offset from UTC in force at the time, in milliseconds. */
  public int getUtcOffset(long millis) { return rules().getOffset(java.time.Instant.ofEpochMilli(millis)).getTotalSeconds() * 1000; }

  /** The rule that starts daylight saving time (null when the zone has none now). */
  public DstRule getDaylightStartRule(javax.baja.sys.BAbsTime t) { return dstRule(true); }

  /** The rule that ends daylight saving time (null when the zone has none now). */
  public DstRule getDaylightEndRule(javax.baja.sys.BAbsTime t) { return dstRule(false); }

  private DstRule dstRule(boolean start)
  {
    for (java.time.zone.ZoneOffsetTransitionRule r : rules().getTransitionRules())
      if ((r.getOffsetAfter().getTotalSeconds() > r.getOffsetBefore().getTotalSeconds()) == start) return new DstRule(r);
    return null;
  }

  public String toString() { return id; }

  public String getId() { return id; }

  public boolean isNull() { return this == NULL; }

  public String encodeToString() { return id; }

  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeZone.class);

  private final String id;
}
