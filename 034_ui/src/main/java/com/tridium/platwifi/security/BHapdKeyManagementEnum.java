/*
 * Defines the two key-management modes an access point can be set to, WPA pre-shared key or SAE,
 * as a frozen Niagara enum. Its make methods look up the shared instances through the wpaPsk
 * instance's range.
 */
package com.tridium.platwifi.security;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Key management of the access point.
 */
@NiagaraType
@NiagaraEnum(range = {@Range(value = "wpaPsk", ordinal = 0), @Range(value = "sae", ordinal = 1)})
public final class BHapdKeyManagementEnum
  extends BFrozenEnum
{
  // These values must equal the ordinals in the @NiagaraEnum annotation, because the instances
  // below are constructed from them.
  public static final int WPAPSK = 0;
  public static final int SAE = 1;

  public static final BHapdKeyManagementEnum wpaPsk = new BHapdKeyManagementEnum(WPAPSK);
  public static final BHapdKeyManagementEnum sae = new BHapdKeyManagementEnum(SAE);

  public static BHapdKeyManagementEnum make(int ordinal) { return (BHapdKeyManagementEnum)wpaPsk.getRange().get(ordinal, false); }

  public static BHapdKeyManagementEnum make(String tag) { return (BHapdKeyManagementEnum)wpaPsk.getRange().get(tag); }

  private BHapdKeyManagementEnum(int ordinal) { super(ordinal); }

  // DEFAULT is the pre-shared key mode, ordinal 0.
  public static final BHapdKeyManagementEnum DEFAULT = wpaPsk;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHapdKeyManagementEnum.class);
}
