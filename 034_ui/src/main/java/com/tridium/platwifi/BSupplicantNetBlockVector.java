package com.tridium.platwifi;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The network blocks of the station's supplicant configuration, one BSupplicantNetBlock child each.
 */
@NiagaraType
public class BSupplicantNetBlockVector
  extends BComponent
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSupplicantNetBlockVector.class);
}
