/*
 * Holds one network entry in the supplicant's own vocabulary, with property names that match the
 * attribute names WifiUtil reads from and writes to the daemon's network elements. make converts a
 * database network into that vocabulary: protocol, key management and ciphers become the
 * supplicant's text values, a hidden SSID becomes scan_ssid 1 and a disabled state becomes
 * disabled true. Blocks are stored as children of the BSupplicantNetBlockVector inside
 * BWifiSettings.
 */
package com.tridium.platwifi;

import com.tridium.platwifi.security.BWifiEncryptionMethod;
import com.tridium.platwifi.security.BWifiKeyManagementEnum;
import com.tridium.platwifi.security.BWifiProtocol;
import com.tridium.platwifi.security.BWifiWPAPSKSettings;
import com.tridium.platwifi.status.BWifiNetworkStateEnum;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A network block of the station's supplicant configuration: its fields are the supplicant's
 * (proto "WPA RSN", key_mgmt "WPA-PSK", pairwise and group "CCMP TKIP", scan_ssid 1 for a hidden
 * network).
 */
@NiagaraType
public class BSupplicantNetBlock
  extends BComponent
{
  public static final Property ssid = newProperty(0, "", null);
  public static final Property proto = newProperty(0, "", null);
  public static final Property key_mgmt = newProperty(0, "", null);
  public static final Property pairwise = newProperty(0, "", null);
  public static final Property group = newProperty(0, "", null);
  public static final Property psk = newProperty(0, BPassword.DEFAULT, null);
  /**
   * 1 asks the supplicant to probe for a hidden SSID; make sets it when the network does not
   * broadcast its SSID.
   */
  public static final Property scan_ssid = newProperty(0, 0, null);
  public static final Property priority = newProperty(0, 0, null);
  public static final Property disabled = newProperty(0, false, null);

  public String getSsid() { return getString(ssid); }
  public String getProto() { return getString(proto); }
  public String getKey_mgmt() { return getString(key_mgmt); }
  public String getPairwise() { return getString(pairwise); }
  public String getGroup() { return getString(group); }
  public BPassword getPsk() { return (BPassword)get(psk); }
  public int getScan_ssid() { return getInt(scan_ssid); }
  public int getPriority() { return getInt(priority); }
  public boolean getDisabled() { return getBoolean(disabled); }

  /** The network block of a network of the database. */
  public static BSupplicantNetBlock make(BWifiNetwork net)
  {
    BSupplicantNetBlock b = new BSupplicantNetBlock();
    b.setString(ssid, net.getSsid(), null);
    BWifiProtocol p = net.getProtocols();
    // Only wpa and rsn map to a single protocol; any other value, including the default wpa_rsn,
    // becomes "WPA RSN".
    b.setString(proto, p == BWifiProtocol.wpa ? "WPA" : p == BWifiProtocol.rsn ? "RSN" : "WPA RSN", null);
    String keyMgmt = "NONE";
    // BWifiWPA2PSKSettings and BWifiWPA3SAESettings are also BWifiWPAPSKSettings, so all three
    // fill key management, ciphers and key. Any other settings leave key_mgmt "NONE", and
    // pairwise, group and psk keep their defaults.
    if (net.getSecuritySettings() instanceof BWifiWPAPSKSettings)
    {
      BWifiWPAPSKSettings s = (BWifiWPAPSKSettings)net.getSecuritySettings();
      BWifiKeyManagementEnum k = s.getKeyManagement();
      keyMgmt = k == BWifiKeyManagementEnum.sae ? "SAE" : k == BWifiKeyManagementEnum.wpaPsk ? "WPA-PSK" : "NONE";
      b.setString(pairwise, cipher(s.getPairwiseCipher()), null);
      b.setString(group, cipher(s.getGroupCipher()), null);
      b.set(psk, s.getNetworkKey(), null);
    }
    b.setString(key_mgmt, keyMgmt, null);
    b.setInt(scan_ssid, net.getSsidBroadcasted() ? 0 : 1, null);
    b.setInt(priority, net.getPriority(), null);
    b.setBoolean(disabled, net.getNetworkState() == BWifiNetworkStateEnum.disabled, null);
    return b;
  }

  private static String cipher(BWifiEncryptionMethod m)
  {
    // ccmp gives "CCMP", tkip gives "TKIP" and any other method gives "CCMP TKIP". These are the
    // same texts saveToSession writes for the access point's wpa_pairwise.
    return m == BWifiEncryptionMethod.ccmp ? "CCMP" : m == BWifiEncryptionMethod.tkip ? "TKIP" : "CCMP TKIP";
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSupplicantNetBlock.class);
}
