// Stand-in for the framework's status bits of a point value.
package javax.baja.status;

import java.io.IOException;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BStatus
  extends BSimple
{
  public static final int DISABLED = 0x01;
  public static final int FAULT = 0x02;
  public static final int DOWN = 0x04;
  public static final int ALARM = 0x08;
  public static final int STALE = 0x10;
  public static final int OVERRIDDEN = 0x20;
  public static final int NULL = 0x40;
  public static final int UNACKED_ALARM = 0x80;

  public static final BStatus ok = new BStatus(0);
  public static final BStatus disabled = new BStatus(DISABLED);
  public static final BStatus fault = new BStatus(FAULT);
  public static final BStatus down = new BStatus(DOWN);
  public static final BStatus alarm = new BStatus(ALARM);
  public static final BStatus stale = new BStatus(STALE);
  public static final BStatus overridden = new BStatus(OVERRIDDEN);
  public static final BStatus nullStatus = new BStatus(NULL);
  public static final BStatus DEFAULT = ok;

  public static BStatus make(int bits) { return bits == 0 ? ok : new BStatus(bits); }

  public static BStatus makeFault(BStatus s, boolean fault) { return make(fault ? s.bits | FAULT : s.bits & ~FAULT); }

  private BStatus(int bits) { this.bits = bits; }

  public int getBits() { return bits; }
  public boolean isOk() { return bits == 0; }
  public boolean isValid() { return (bits & (DISABLED | FAULT | DOWN | STALE | NULL)) == 0; }
  public boolean isDisabled() { return (bits & DISABLED) != 0; }
  public boolean isFault() { return (bits & FAULT) != 0; }
  public boolean isDown() { return (bits & DOWN) != 0; }
  public boolean isAlarm() { return (bits & ALARM) != 0; }
  public boolean isStale() { return (bits & STALE) != 0; }
  public boolean isOverridden() { return (bits & OVERRIDDEN) != 0; }
  public boolean isNull() { return (bits & NULL) != 0; }

  /** The flags set, e.g. "fault,stale" ("ok" when none). */
  public String flagsToString(javax.baja.sys.Context cx)
  {
    String s = toString();
    return s.startsWith("{") && s.endsWith("}") ? s.substring(1, s.length() - 1) : s;
  }

  /** The color that shows the status (the given one for ok). */
  public javax.baja.gx.BColor getBackgroundColor(javax.baja.gx.BColor def)
  {
    if (isDisabled()) return javax.baja.gx.BColor.make(0xd3d3d3);
    if (isFault()) return javax.baja.gx.BColor.make(0xffaa26);
    if (isDown()) return javax.baja.gx.BColor.make(0xffff00);
    if (isAlarm()) return javax.baja.gx.BColor.red;
    if (isOverridden()) return javax.baja.gx.BColor.make(0xbbaaff);
    if (isStale()) return javax.baja.gx.BColor.make(0xfff8dc);
    return def;
  }

  public String encodeToString() { return Integer.toHexString(bits); }

  public BObject decodeFromString(String s) throws IOException
  {
    try { return make(Integer.parseInt(s.trim(), 16)); }
    catch (NumberFormatException e) { throw new IOException(e.toString()); }
  }

  public String toString()
  {
    if (bits == 0) return "{ok}";
    StringBuilder sb = new StringBuilder("{");
    String[] n = { "disabled", "fault", "down", "alarm", "stale", "overridden", "null", "unackedAlarm" };
    for (int i = 0; i < n.length; i++) if ((bits & (1 << i)) != 0) sb.append(sb.length() > 1 ? "," : "").append(n[i]);
    return sb.append('}').toString();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatus.class);

  /**
   * Only the status bits are kept here, whereas the framework's status can also carry facets, such
   * as the active priority level, which this stub neither stores nor encodes.
   */
  private final int bits;
}
