package com.tridium.platwifi.security;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Security policy of a network: none (no pre-shared key or SAE), WPA, WPA2, WPA and WPA2, or WPA3.
 */
@NiagaraType
@NiagaraEnum(range = {@Range(value = "none", ordinal = 0), @Range(value = "wpa_psk", ordinal = 3),
  @Range(value = "wpa_2_psk", ordinal = 5), @Range(value = "wpapsk_wpa2psk", ordinal = 6), @Range(value = "wpa_3_sae", ordinal = 8)})
public final class BWifiSecurityPolicy
  extends BFrozenEnum
{
  public static final int NONE = 0;
  public static final int WPA_PSK = 3;
  public static final int WPA_2_PSK = 5;
  public static final int WPAPSK_WPA2PSK = 6;
  public static final int WPA_3_SAE = 8;

  public static final BWifiSecurityPolicy none = new BWifiSecurityPolicy(NONE);
  public static final BWifiSecurityPolicy wpa_psk = new BWifiSecurityPolicy(WPA_PSK);
  public static final BWifiSecurityPolicy wpa_2_psk = new BWifiSecurityPolicy(WPA_2_PSK);
  public static final BWifiSecurityPolicy wpapsk_wpa2psk = new BWifiSecurityPolicy(WPAPSK_WPA2PSK);
  public static final BWifiSecurityPolicy wpa_3_sae = new BWifiSecurityPolicy(WPA_3_SAE);

  public static BWifiSecurityPolicy make(int ordinal) { return (BWifiSecurityPolicy)none.getRange().get(ordinal, false); }

  /**
   * The policy of a network's protocols, authentication and key management: SAE over RSN is
   * WPA3, a pre-shared key follows the protocols, anything else has no supported policy.
   */
  public static BWifiSecurityPolicy toSecurityPolicy(String proto, BWifiAuthenticationMethod auth, BWifiKeyManagementEnum keyMgmt)
  {
    BWifiProtocol p = BWifiProtocol.toWifiProtocol(proto);
    if (keyMgmt == BWifiKeyManagementEnum.sae) return p == BWifiProtocol.wpa ? none : wpa_3_sae;
    if (keyMgmt != BWifiKeyManagementEnum.wpaPsk) return none;
    if (p == BWifiProtocol.wpa) return wpa_psk;
    if (p == BWifiProtocol.rsn) return wpa_2_psk;
    return wpapsk_wpa2psk;
  }

  private BWifiSecurityPolicy(int ordinal) { super(ordinal); }

  public static final BWifiSecurityPolicy DEFAULT = none;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiSecurityPolicy.class);
}
