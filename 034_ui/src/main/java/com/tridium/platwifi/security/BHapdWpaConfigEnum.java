/*
 * Defines the WPA versions an access point can offer as a frozen Niagara enum. Its make methods
 * resolve ordinals or tags through the wpa instance's range.
 */
package com.tridium.platwifi.security;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * WPA versions the access point offers (its wpa setting: 1 WPA, 2 WPA2, 3 both).
 */
@NiagaraType
@NiagaraEnum(range = {@Range(value = "wpa", ordinal = 1), @Range(value = "wpa2", ordinal = 2), @Range(value = "wpaWpa2", ordinal = 3)})
public final class BHapdWpaConfigEnum
  extends BFrozenEnum
{
  // Ordinals start at 1 rather than 0, so a value of the wpa setting maps straight to an instance;
  // for example, 3 gives wpaWpa2. No constant has ordinal 0.
  public static final int WPA = 1;
  public static final int WPA2 = 2;
  public static final int WPAWPA2 = 3;

  public static final BHapdWpaConfigEnum wpa = new BHapdWpaConfigEnum(WPA);
  public static final BHapdWpaConfigEnum wpa2 = new BHapdWpaConfigEnum(WPA2);
  public static final BHapdWpaConfigEnum wpaWpa2 = new BHapdWpaConfigEnum(WPAWPA2);

  public static BHapdWpaConfigEnum make(int ordinal) { return (BHapdWpaConfigEnum)wpa.getRange().get(ordinal, false); }

  public static BHapdWpaConfigEnum make(String tag) { return (BHapdWpaConfigEnum)wpa.getRange().get(tag); }

  private BHapdWpaConfigEnum(int ordinal) { super(ordinal); }

  // DEFAULT offers WPA only, ordinal 1.
  public static final BHapdWpaConfigEnum DEFAULT = wpa;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHapdWpaConfigEnum.class);
}
