package com.tridium.platwifi.security;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Protocols a network allows: WPA, RSN (WPA2 and later) or both.
 */
@NiagaraType
@NiagaraEnum(range = {@Range("wpa"), @Range("rsn"), @Range("wpa_rsn")})
public final class BWifiProtocol
  extends BFrozenEnum
{
  public static final int WPA = 0;
  public static final int RSN = 1;
  public static final int WPA_RSN = 2;

  public static final BWifiProtocol wpa = new BWifiProtocol(WPA);
  public static final BWifiProtocol rsn = new BWifiProtocol(RSN);
  public static final BWifiProtocol wpa_rsn = new BWifiProtocol(WPA_RSN);

  public static BWifiProtocol make(int ordinal) { return (BWifiProtocol)wpa.getRange().get(ordinal, false); }

  /**
   * The protocols of a supplicant "proto" value: a list of WPA, RSN (or its alias WPA2); an
   * empty value means the supplicant's default, both.
   */
  public static BWifiProtocol toWifiProtocol(String proto)
  {
    boolean w = false, r = false;
    for (String p : proto == null ? new String[0] : proto.trim().toUpperCase().split("[\\s,]+"))
    {
      if (p.equals("WPA")) w = true;
      else if (p.equals("RSN") || p.equals("WPA2")) r = true;
    }
    if (w && !r) return wpa;
    if (r && !w) return rsn;
    return wpa_rsn;
  }

  private BWifiProtocol(int ordinal) { super(ordinal); }

  public static final BWifiProtocol DEFAULT = wpa;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiProtocol.class);
}
