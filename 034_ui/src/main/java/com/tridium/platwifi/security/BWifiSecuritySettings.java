package com.tridium.platwifi.security;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Security settings of a network; this base holds none (an open network).
 */
@NiagaraType
public class BWifiSecuritySettings
  extends BComponent
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiSecuritySettings.class);
}
