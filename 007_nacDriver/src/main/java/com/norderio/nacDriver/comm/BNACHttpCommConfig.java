package com.norderio.nacDriver.comm;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The HTTP communication settings of the NAC network.
 */
@NiagaraType
public class BNACHttpCommConfig
  extends BComponent
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNACHttpCommConfig.class);
}
