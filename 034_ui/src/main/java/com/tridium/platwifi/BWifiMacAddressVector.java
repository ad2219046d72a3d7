package com.tridium.platwifi;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The MAC addresses the access point accepts (its allow list), one BWifiMacAddress child each.
 */
@NiagaraType
public class BWifiMacAddressVector
  extends BComponent
{
  /** The number of addresses. */
  public int getLength() { return getChildren(BWifiMacAddress.class).length; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiMacAddressVector.class);
}
