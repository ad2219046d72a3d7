package com.tridium.platwifi.security;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Security settings of a network secured by WPA2 Personal.
 */
@NiagaraType
public class BWifiWPA2PSKSettings
  extends BWifiWPAPSKSettings
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiWPA2PSKSettings.class);
}
