// Stand-in for the enterprise-security module's intrusion zone.
package com.norderio.entsec.intrusion;

import com.norderio.accessControl.BIntrusionRecord;
import com.norderio.accessDriver.enums.activity.BIntrusionStatusEnum;

import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Its status, the path of the point now active in it (empty when none), and the arming operations;
 * each keeps the record it was given.
 */
public class BIntrusionZone
  extends BComponent
{
  public static final Property zoneStatus = newProperty(0, BIntrusionStatusEnum.disarmed, null);
  public static final Property activePoints = newProperty(0, "", null);
  public static final Property lastRecord = newProperty(0, new BIntrusionRecord(), null);

  public BIntrusionStatusEnum getZoneStatus() { return (BIntrusionStatusEnum)get(zoneStatus); }
  public String getActivePoints() { return getString(activePoints); }
  public BIntrusionRecord getLastRecord() { return (BIntrusionRecord)get(lastRecord); }

  public BString doArmingTest(Context cx) { return BString.make(getActivePoints()); }

  /** Armed disarms; otherwise arms, or is unable to while a point is active. */
  public void toggle(BIntrusionRecord r)
  {
    boolean armed = getZoneStatus() == BIntrusionStatusEnum.armed;
    done(armed ? BIntrusionStatusEnum.disarmed : getActivePoints().isEmpty() ? BIntrusionStatusEnum.armed : BIntrusionStatusEnum.unableToArm, r, "toggle");
  }

  public void doForceArmZone(BIntrusionRecord r) { done(BIntrusionStatusEnum.armed, r, "forceArm"); }

  public void doForceArmZoneWithTimeDelay(BIntrusionRecord r) { done(BIntrusionStatusEnum.armed, r, "forceArmWithTimeDelay"); }

  private void done(BIntrusionStatusEnum s, BIntrusionRecord r, String op)
  {
    set(zoneStatus, s);
    r.setIntrusionZone(getName());
    r.setStatus(s);
    r.setDetails(op);
    set(lastRecord, r);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIntrusionZone.class);
}
