/*
 * Holds the settings of a pre-shared-key network as five component properties: authentication, key
 * management, pairwise cipher, group cipher and network key. Each getter casts the stored value
 * back to its type. Each setter writes its value with no context. Both cipher properties carry a
 * range facet built by ciphers, so an editor offers only CCMP, TKIP and the two together, with
 * CCMP as the default.
 */
package com.tridium.platwifi.security;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Security settings of a network secured by WPA Personal: its authentication, key management,
 * ciphers and pre-shared key (8..63 ASCII characters or 64 hex digits).
 */
@NiagaraType
public class BWifiWPAPSKSettings
  extends BWifiSecuritySettings
{
  public static final Property authentication = newProperty(0, BWifiAuthenticationMethod.open, null);
  public static final Property keyManagement = newProperty(0, BWifiKeyManagementEnum.wpaPsk, null);
  /**
   * The ordinals are passed in this order, so the range lists its tags in the same order.
   */
  public static final Property pairwiseCipher = newProperty(0, BWifiEncryptionMethod.ccmp, ciphers(BWifiEncryptionMethod.CCMP, BWifiEncryptionMethod.TKIP, BWifiEncryptionMethod.CCMP_TKIP));
  public static final Property groupCipher = newProperty(0, BWifiEncryptionMethod.ccmp, ciphers(BWifiEncryptionMethod.CCMP, BWifiEncryptionMethod.TKIP, BWifiEncryptionMethod.CCMP_TKIP));
  public static final Property networkKey = newProperty(0, BPassword.DEFAULT, null);

  public BWifiAuthenticationMethod getAuthentication() { return (BWifiAuthenticationMethod)get(authentication); }
  public void setAuthentication(BWifiAuthenticationMethod v) { set(authentication, v, null); }
  public BWifiKeyManagementEnum getKeyManagement() { return (BWifiKeyManagementEnum)get(keyManagement); }
  public void setKeyManagement(BWifiKeyManagementEnum v) { set(keyManagement, v, null); }
  public BWifiEncryptionMethod getPairwiseCipher() { return (BWifiEncryptionMethod)get(pairwiseCipher); }
  public void setPairwiseCipher(BWifiEncryptionMethod v) { set(pairwiseCipher, v, null); }
  public BWifiEncryptionMethod getGroupCipher() { return (BWifiEncryptionMethod)get(groupCipher); }
  public void setGroupCipher(BWifiEncryptionMethod v) { set(groupCipher, v, null); }
  public BPassword getNetworkKey() { return (BPassword)get(networkKey); }
  public void setNetworkKey(BPassword v) { set(networkKey, v, null); }

  /** The range facet of the ciphers an editor offers. */
  static BFacets ciphers(int... ordinals)
  {
    // The tags array has one slot per ordinal and is filled at the same index, so each ordinal
    // stays paired with its own tag. With one ordinal, as the WPA3 settings pass, the range has a
    // single entry.
    String[] tags = new String[ordinals.length];
    for (int i = 0; i < ordinals.length; i++) tags[i] = BWifiEncryptionMethod.make(ordinals[i]).getTag();
    return BFacets.make(BFacets.RANGE, BEnumRange.make(ordinals, tags));
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiWPAPSKSettings.class);
}
