/*
 * Registers a device extension type with the type system; it declares no slots or methods beyond
 * its type.
 */
package com.tridium.nd.point;

import javax.baja.driver.BDeviceExt;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BNiagaraPointDeviceExt holds the proxy points of a station.
 */
@NiagaraType
public class BNiagaraPointDeviceExt
  extends BDeviceExt
{
  @Override
  public Type getType() { return TYPE; }
  /**
   * Loaded once when the class initializes; getType returns it.
   */
  public static final Type TYPE = Sys.loadType(BNiagaraPointDeviceExt.class);
}
