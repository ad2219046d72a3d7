package com.tridium.platHwScan.optionCards;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An option module: an option card that plugs into the board's module bus ("optionModule" in the
 * card files).
 */
@NiagaraType
public class BOptionModule extends BOptionCard
{
  @Generated
  @Override
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BOptionModule.class);

  public BOptionModule()
  {
  }
}
