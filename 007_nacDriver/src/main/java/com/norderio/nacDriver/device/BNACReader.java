/*
 * Registers a plain component type with no slots of its own; it declares only its Niagara type,
 * loaded from this class.
 */
package com.norderio.nacDriver.device;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A credential reader of a NAC controller.
 */
@NiagaraType
public class BNACReader
  extends BComponent
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNACReader.class);
}
