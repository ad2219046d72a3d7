/*
 * Defines the key-management modes of a network as a frozen Niagara enum, and reduces a supplicant
 * key_mgmt list to one of them.
 */
package com.tridium.platwifi.security;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Key management of a network: none, WPA pre-shared key or WPA3 SAE.
 */
@NiagaraType
@NiagaraEnum(range = {@Range("none"), @Range("wpaPsk"), @Range("sae")})
public final class BWifiKeyManagementEnum
  extends BFrozenEnum
{
  public static final int NONE = 0;
  public static final int WPA_PSK = 1;
  public static final int SAE = 2;

  public static final BWifiKeyManagementEnum none = new BWifiKeyManagementEnum(NONE);
  public static final BWifiKeyManagementEnum wpaPsk = new BWifiKeyManagementEnum(WPA_PSK);
  public static final BWifiKeyManagementEnum sae = new BWifiKeyManagementEnum(SAE);

  public static BWifiKeyManagementEnum make(int ordinal) { return (BWifiKeyManagementEnum)none.getRange().get(ordinal, false); }

  /** The key management of a supplicant "key_mgmt" value (SAE before WPA-PSK when both are listed). */
  public static BWifiKeyManagementEnum toWifiKeyManagementEnum(String keyMgmt)
  {
    // Applies the same normalization as the cipher parser: uppercase, commas turned into spaces,
    // and padding so that a match is a whole token.
    String k = " " + (keyMgmt == null ? "" : keyMgmt.trim().toUpperCase().replace(',', ' ')) + " ";
    // SAE is checked first, so "WPA-PSK SAE" yields sae.
    if (k.contains(" SAE ")) return sae;
    if (k.contains(" WPA-PSK ") || k.contains(" WPA-PSK-SHA256 ")) return wpaPsk;
    // Any value without an SAE or WPA-PSK token falls through here, for example "WPA-EAP", an
    // empty string or null.
    return none;
  }

  private BWifiKeyManagementEnum(int ordinal) { super(ordinal); }

  // DEFAULT is none, ordinal 0, the same value an unrecognised key_mgmt string yields.
  public static final BWifiKeyManagementEnum DEFAULT = none;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiKeyManagementEnum.class);
}
