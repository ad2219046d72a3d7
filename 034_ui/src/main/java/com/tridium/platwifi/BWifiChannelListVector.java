package com.tridium.platwifi;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The radio channels the country allows, one BWifiChannelListEntry child each.
 */
@NiagaraType
public class BWifiChannelListVector
  extends BComponent
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiChannelListVector.class);
}
