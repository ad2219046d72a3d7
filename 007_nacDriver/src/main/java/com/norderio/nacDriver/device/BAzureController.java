/*
 * Registers a controller type that adds no slots or behaviour of its own: it inherits the zone
 * link slot and the points extension from the NAC device base.
 */
package com.norderio.nacDriver.device;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An Azure controller (IC2, IC4).
 */
@NiagaraType
public class BAzureController
  extends BNACDevice
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAzureController.class);
}
