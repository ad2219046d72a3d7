/*
 * Defines the authentication methods of a network's 802.11 link as a frozen Niagara enum holding a
 * single value, open. Its make methods resolve an ordinal or tag through that instance's range.
 */
package com.tridium.platwifi.security;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Authentication of a network's 802.11 link.
 */
@NiagaraType
@NiagaraEnum(range = {@Range(value = "open", ordinal = 0)})
public final class BWifiAuthenticationMethod
  extends BFrozenEnum
{
  public static final int OPEN = 0;

  public static final BWifiAuthenticationMethod open = new BWifiAuthenticationMethod(OPEN);

  // Ordinal 0 and the tag "open" are the only entries in the range.
  public static BWifiAuthenticationMethod make(int ordinal) { return (BWifiAuthenticationMethod)open.getRange().get(ordinal, false); }

  public static BWifiAuthenticationMethod make(String tag) { return (BWifiAuthenticationMethod)open.getRange().get(tag); }

  private BWifiAuthenticationMethod(int ordinal) { super(ordinal); }

  // DEFAULT is open, the only instance.
  public static final BWifiAuthenticationMethod DEFAULT = open;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiAuthenticationMethod.class);
}
