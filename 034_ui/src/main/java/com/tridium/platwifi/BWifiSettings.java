/*
 * Holds a device's entire Wi-Fi configuration in one component tree. WifiUtil.loadFromSession
 * fills it from a single settings document, and saveToSession serialises most of it back. The
 * radio part keeps flags reported by the daemon, the station part keeps the supplicant's state and
 * its network blocks, and the access point part keeps the daemon's values converted to enums. The
 * host part keeps the TCP/IP adapters and DHCP subnets. Some values are only read, such as the
 * switch type, the read-only flag and the frequency band, and requiresReboot is refreshed from the
 * daemon's answer after each save.
 */
package com.tridium.platwifi;

import com.tridium.platform.tcpip.BTcpIpHostSettings;
import com.tridium.platform.tcpip.dhcpd.BDhcpdHostSettings;
import com.tridium.platwifi.security.BHapdEncryptionMethod;
import com.tridium.platwifi.security.BHapdKeyManagementEnum;
import com.tridium.platwifi.security.BHapdWpaConfigEnum;
import com.tridium.platwifi.status.BWifiSupplicantStateEnum;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The Wi-Fi settings of a device as its platform daemon holds them: the radio (enabled, switch,
 * country), the station (client) adapter with its supplicant's network blocks, the access point
 * (SAP) adapter with its DHCP server, and the device's TCP/IP adapters.
 */
@NiagaraType
public class BWifiSettings
  extends BComponent
{
  /**
   * Loaded from the same wifiEnabled attribute as monitorData's flag, but this is the one
   * saveToSession sends.
   */
  public static final Property wifiEnabled = newProperty(0, false, null);
  /**
   * Saved as the countryCode attribute; countryCodeToSession sends a code as a separate command
   * instead.
   */
  public static final Property countryCode = newProperty(0, "", null);
  /**
   * Its switch position, rather than a field of this class, is what saveToSession writes as
   * wifiSwitch.
   */
  public static final Property monitorData = newProperty(0, new BWifiMonitorData(), null);
  public static final Property wifiSwitchType = newProperty(0, BWifiSwitchTypeEnum.software, null);
  /**
   * Read from the readonly attribute and never sent back.
   */
  public static final Property wifiReadonly = newProperty(0, false, null);
  /**
   * Replaced after every successful save by the requiresReboot attribute of the daemon's answer.
   */
  public static final Property wifiRequiresReboot = newProperty(0, false, null);

  // Station (client) adapter
  public static final Property staAdapterName = newProperty(0, "", null);
  /**
   * Mapped from the supplicant's wpa_state text by toSupplicantState; unrecognised text gives
   * unknown.
   */
  public static final Property staWpaSupplicantState = newProperty(0, BWifiSupplicantStateEnum.unknown, null);
  /**
   * This field and the next two describe the current connection and are load-only.
   */
  public static final Property staCurrentNetworkSsid = newProperty(0, "", null);
  public static final Property staCurrentNetworkAddress = newProperty(0, "", null);
  public static final Property staCurrentNetworkIpAddress = newProperty(0, "", null);
  /**
   * The only station value saveToSession always sends; the network blocks go only when the
   * wifiSaveSupplicant facet is set.
   */
  public static final Property staSwitchDefaultGateway = newProperty(0, false, null);
  /**
   * Replaced on load only when the document has a networks element; otherwise the blocks already
   * here are kept.
   */
  public static final Property supplicantNetworkBlocks = newProperty(0, new BSupplicantNetBlockVector(), null);

  // Access point (SAP) adapter
  public static final Property sapAdapterName = newProperty(0, "", null);
  /**
   * This field and the netmask are saved as the access point's ipAddress and netmask attributes.
   */
  public static final Property sapAdapterIp = newProperty(0, "", null);
  public static final Property sapAdapterNetmask = newProperty(0, "", null);
  public static final Property sapSsid = newProperty(0, "", null);
  /**
   * Holds the integer the daemon reports for ignore_broadcast_ssid, or 0 when the attribute is
   * absent.
   */
  public static final Property ignoreBroadcastSsid = newProperty(0, 0, null);
  public static final Property sapWpaPassphrase = newProperty(0, BPassword.DEFAULT, null);
  /**
   * The editor offers wpa2 and wpaWpa2. The value travels as its ordinal, read with make and
   * written with getOrdinal, so the ordinals must equal the daemon's wpa numbers.
   */
  public static final Property sapWpa = newProperty(0, BHapdWpaConfigEnum.wpa2, range(BHapdWpaConfigEnum.wpa2, BHapdWpaConfigEnum.wpaWpa2));
  /**
   * Loaded as sae only when the wpa_key_mgmt text parses to SAE, otherwise wpaPsk; saved as "SAE"
   * or "WPA-PSK".
   */
  public static final Property sapWpaKeyMgmt = newProperty(0, BHapdKeyManagementEnum.wpaPsk, range(BHapdKeyManagementEnum.wpaPsk, BHapdKeyManagementEnum.sae));
  /**
   * Saved as "CCMP", "TKIP" or "CCMP TKIP". On load, tkip and ccmp map directly and any other
   * parsed method becomes ccmpTkip.
   */
  public static final Property sapWpaPairwise = newProperty(0, BHapdEncryptionMethod.ccmp, range(BHapdEncryptionMethod.ccmp, BHapdEncryptionMethod.ccmpTkip));
  /**
   * Five minutes by default and at least zero. The daemon stores it as whole seconds in
   * ap_max_inactivity, so 90.5 s saves as 90.
   */
  public static final Property sapTimeout = newProperty(0, BRelTime.makeMinutes(5), BFacets.make(BFacets.MIN, BRelTime.makeSeconds(0)));
  /**
   * Also decides the band on load: below 15 gives band24, otherwise band50. On save, a channel
   * above 14 sends 802.11n as hw_mode "a".
   */
  public static final Property sapChannel = newProperty(0, 0, null);
  /**
   * On load, a nonzero ieee80211n wins over hw_mode and gives ieee802_11n. Otherwise "a" and "b"
   * map directly and anything else is 802.11g.
   */
  public static final Property sapHwMode = newProperty(0, BHapdHwModeEnum.ieee802_11g, null);
  public static final Property sapHtCapab = newProperty(0, BHtCapabilityEnum.ht20, null);
  public static final Property sapFreqBand = newProperty(0, BWifiFreqBandEnum.band24, null);
  /**
   * Loaded true only when macaddr_acl is 1, and saved as 1 or 0.
   */
  public static final Property useAllowList = newProperty(0, false, null);
  /**
   * Read from the allowListFile attribute and not saved.
   */
  public static final Property allowListFilePath = newProperty(0, "", null);

  // Host
  public static final Property tcpIpHostSettings = newProperty(0, new BTcpIpHostSettings(), null);
  /**
   * After a load that has access point settings, its subnets hold at most one entry. That entry is
   * named by the escaped access point adapter name, which saveToSession looks up under the same
   * name.
   */
  public static final Property dhcpdHostSettings = newProperty(0, new BDhcpdHostSettings(), null);

  public boolean getWifiEnabled() { return getBoolean(wifiEnabled); }
  public void setWifiEnabled(boolean v) { setBoolean(wifiEnabled, v, null); }
  public String getCountryCode() { return getString(countryCode); }
  public void setCountryCode(String v) { setString(countryCode, v, null); }
  public BWifiMonitorData getMonitorData() { return (BWifiMonitorData)get(monitorData); }
  public BWifiSwitchTypeEnum getWifiSwitchType() { return (BWifiSwitchTypeEnum)get(wifiSwitchType); }
  public void setWifiSwitchType(BWifiSwitchTypeEnum v) { set(wifiSwitchType, v, null); }
  public boolean getWifiReadonly() { return getBoolean(wifiReadonly); }
  public void setWifiReadonly(boolean v) { setBoolean(wifiReadonly, v, null); }
  public boolean getWifiRequiresReboot() { return getBoolean(wifiRequiresReboot); }
  public void setWifiRequiresReboot(boolean v) { setBoolean(wifiRequiresReboot, v, null); }

  public String getStaAdapterName() { return getString(staAdapterName); }
  public void setStaAdapterName(String v) { setString(staAdapterName, v, null); }
  public BWifiSupplicantStateEnum getStaWpaSupplicantState() { return (BWifiSupplicantStateEnum)get(staWpaSupplicantState); }
  public void setStaWpaSupplicantState(BWifiSupplicantStateEnum v) { set(staWpaSupplicantState, v, null); }
  public String getStaCurrentNetworkSsid() { return getString(staCurrentNetworkSsid); }
  public void setStaCurrentNetworkSsid(String v) { setString(staCurrentNetworkSsid, v, null); }
  public String getStaCurrentNetworkAddress() { return getString(staCurrentNetworkAddress); }
  public void setStaCurrentNetworkAddress(String v) { setString(staCurrentNetworkAddress, v, null); }
  public String getStaCurrentNetworkIpAddress() { return getString(staCurrentNetworkIpAddress); }
  public void setStaCurrentNetworkIpAddress(String v) { setString(staCurrentNetworkIpAddress, v, null); }
  public boolean getStaSwitchDefaultGateway() { return getBoolean(staSwitchDefaultGateway); }
  public void setStaSwitchDefaultGateway(boolean v) { setBoolean(staSwitchDefaultGateway, v, null); }
  public BSupplicantNetBlockVector getSupplicantNetworkBlocks() { return (BSupplicantNetBlockVector)get(supplicantNetworkBlocks); }

  public String getSapAdapterName() { return getString(sapAdapterName); }
  public void setSapAdapterName(String v) { setString(sapAdapterName, v, null); }
  public String getSapAdapterIp() { return getString(sapAdapterIp); }
  public void setSapAdapterIp(String v) { setString(sapAdapterIp, v, null); }
  public String getSapAdapterNetmask() { return getString(sapAdapterNetmask); }
  public void setSapAdapterNetmask(String v) { setString(sapAdapterNetmask, v, null); }
  public String getSapSsid() { return getString(sapSsid); }
  public void setSapSsid(String v) { setString(sapSsid, v, null); }
  public int getIgnoreBroadcastSsid() { return getInt(ignoreBroadcastSsid); }
  public void setIgnoreBroadcastSsid(int v) { setInt(ignoreBroadcastSsid, v, null); }
  public BPassword getSapWpaPassphrase() { return (BPassword)get(sapWpaPassphrase); }
  public void setSapWpaPassphrase(BPassword v) { set(sapWpaPassphrase, v, null); }
  public BHapdWpaConfigEnum getSapWpa() { return (BHapdWpaConfigEnum)get(sapWpa); }
  public void setSapWpa(BHapdWpaConfigEnum v) { set(sapWpa, v, null); }
  public BHapdKeyManagementEnum getSapWpaKeyMgmt() { return (BHapdKeyManagementEnum)get(sapWpaKeyMgmt); }
  public void setSapWpaKeyMgmt(BHapdKeyManagementEnum v) { set(sapWpaKeyMgmt, v, null); }
  public BHapdEncryptionMethod getSapWpaPairwise() { return (BHapdEncryptionMethod)get(sapWpaPairwise); }
  public void setSapWpaPairwise(BHapdEncryptionMethod v) { set(sapWpaPairwise, v, null); }
  public BRelTime getSapTimeout() { return (BRelTime)get(sapTimeout); }
  public void setSapTimeout(BRelTime v) { set(sapTimeout, v, null); }
  public int getSapChannel() { return getInt(sapChannel); }
  public void setSapChannel(int v) { setInt(sapChannel, v, null); }
  public BHapdHwModeEnum getSapHwMode() { return (BHapdHwModeEnum)get(sapHwMode); }
  public void setSapHwMode(BHapdHwModeEnum v) { set(sapHwMode, v, null); }
  public BHtCapabilityEnum getSapHtCapab() { return (BHtCapabilityEnum)get(sapHtCapab); }
  public void setSapHtCapab(BHtCapabilityEnum v) { set(sapHtCapab, v, null); }
  public BWifiFreqBandEnum getSapFreqBand() { return (BWifiFreqBandEnum)get(sapFreqBand); }
  public void setSapFreqBand(BWifiFreqBandEnum v) { set(sapFreqBand, v, null); }
  public boolean getUseAllowList() { return getBoolean(useAllowList); }
  public void setUseAllowList(boolean v) { setBoolean(useAllowList, v, null); }
  public String getAllowListFilePath() { return getString(allowListFilePath); }
  public void setAllowListFilePath(String v) { setString(allowListFilePath, v, null); }

  public BTcpIpHostSettings getTcpIpHostSettings() { return (BTcpIpHostSettings)get(tcpIpHostSettings); }
  public BDhcpdHostSettings getDhcpdHostSettings() { return (BDhcpdHostSettings)get(dhcpdHostSettings); }

  /** The range facet of the values an editor offers. */
  private static BFacets range(javax.baja.sys.BFrozenEnum... values)
  {
    // Builds parallel ordinal and tag arrays in argument order. For example, range(ccmp, ccmpTkip)
    // yields a two-entry range that limits the editor's choices to those two.
    int[] ordinals = new int[values.length];
    String[] tags = new String[values.length];
    for (int i = 0; i < values.length; i++) { ordinals[i] = values[i].getOrdinal(); tags[i] = values[i].getTag(); }
    return BFacets.make(BFacets.RANGE, BEnumRange.make(ordinals, tags));
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiSettings.class);
}
