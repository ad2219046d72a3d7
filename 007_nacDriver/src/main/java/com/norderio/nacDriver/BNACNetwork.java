package com.norderio.nacDriver;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * The NAC network: a station service holding the NAC controllers and the door mode schedules their
 * doors follow.
 */
@NiagaraType
public class BNACNetwork
  extends BDeviceNetwork
{
  /** The folder of the network's door mode schedules. */
  public static final Property nacDoorModeSchedules = newProperty(0, new BFolder(), null);

  public BFolder getNacDoorModeSchedules() { return (BFolder)get(nacDoorModeSchedules); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNACNetwork.class);
}
