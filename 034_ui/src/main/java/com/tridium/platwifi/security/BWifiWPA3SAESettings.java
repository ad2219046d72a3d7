/*
 * Narrows the WPA Personal settings to WPA3: key management defaults to SAE, and the pairwise and
 * group ciphers have an editor range that holds CCMP alone.
 */
package com.tridium.platwifi.security;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Security settings of a network secured by WPA3 Personal (SAE): CCMP ciphers only.
 */
@NiagaraType
public class BWifiWPA3SAESettings
  extends BWifiWPAPSKSettings
{
  public static final Property keyManagement = newProperty(0, BWifiKeyManagementEnum.sae, null);
  /**
   * Built by the inherited ciphers helper from a single ordinal, so the range facet offers one
   * tag; the default lies inside that range.
   */
  public static final Property pairwiseCipher = newProperty(0, BWifiEncryptionMethod.ccmp, ciphers(BWifiEncryptionMethod.CCMP));
  public static final Property groupCipher = newProperty(0, BWifiEncryptionMethod.ccmp, ciphers(BWifiEncryptionMethod.CCMP));

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiWPA3SAESettings.class);
}
