/*
 * Declares the frozen slots of a door component: configuration, then the last access details, then
 * five I/O booleans. doorMode is the only slot flagged as a link target, so a schedule's out can
 * drive it, and getDoorMode is the only typed getter here.
 */
package com.norderio.nacDriver.doors;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An access door of a NAC controller: its settings (doorMode, the eighth, is linked from a door
 * mode schedule's out), then its I/O (door sensor, exit request, strike, door forced and held
 * open alarms).
 */
@NiagaraType
public class BNACAccessDoor
  extends BComponent
{
  /**
   * Shared flags of the I/O slots: read-only to users, transient so their values are not saved
   * with the station, and summary so they appear in summary views.
   */
  private static final int IO = Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY;

  /**
   * Transient, so after a restart the status is back to ok and faultCause to the empty string.
   */
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property enabled = newProperty(0, true, null);
  /**
   * Read-only, so the door number defaults to 1 and users cannot edit it.
   */
  public static final Property doorNumber = newProperty(Flags.READONLY, 1, null);
  /**
   * Defaults are a 5 second strike time and a 30 second held open time.
   */
  public static final Property strikeTime = newProperty(0, BRelTime.makeSeconds(5), null);
  public static final Property heldOpenTime = newProperty(0, BRelTime.makeSeconds(30), null);
  public static final Property sensorNormallyOpen = newProperty(0, false, null);
  /**
   * LINK_TARGET lets a link write this slot even though it is not read-only; it starts as false.
   */
  public static final Property doorMode = newProperty(Flags.LINK_TARGET, new BStatusBoolean(false), null);
  public static final Property exitRequestEnabled = newProperty(0, true, null);
  public static final Property lockOnClose = newProperty(0, false, null);
  public static final Property interlock = newProperty(0, false, null);
  public static final Property antiPassback = newProperty(0, false, null);
  public static final Property doorForcedAlarmEnabled = newProperty(0, true, null);
  public static final Property doorHeldOpenAlarmEnabled = newProperty(0, true, null);
  /**
   * These last access slots are read-only but not transient, so their values persist across
   * restarts.
   */
  public static final Property lastAccessTime = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public static final Property lastCredential = newProperty(Flags.READONLY, "", null);
  public static final Property lastAccessGranted = newProperty(Flags.READONLY, false, null);
  public static final Property sensor = newProperty(IO, new BStatusBoolean(false), null);
  public static final Property exitRequest = newProperty(IO, new BStatusBoolean(false), null);
  public static final Property strike = newProperty(IO, new BStatusBoolean(false), null);
  public static final Property doorForced = newProperty(IO, new BStatusBoolean(false), null);
  public static final Property doorHeldOpen = newProperty(IO, new BStatusBoolean(false), null);

  /**
   * Returns the slot's current value cast to its declared type.
   */
  public BStatusBoolean getDoorMode() { return (BStatusBoolean)get(doorMode); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNACAccessDoor.class);
}
