package com.norderio.nacDriver.device;

import javax.baja.driver.BDevice;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A NAC access controller on the network: its points, and the zone link slot that access zones
 * link from.
 */
@NiagaraType
public abstract class BNACDevice
  extends BDevice
{
  /** The source of a zone's link to this controller. */
  public static final Property zoneLink = newProperty(Flags.READONLY | Flags.SUMMARY, BOrd.NULL, null);

  public static final Property points = newProperty(0, new BPointDeviceExt(), null);

  public BPointDeviceExt getPoints() { return (BPointDeviceExt)get(points); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNACDevice.class);
}
