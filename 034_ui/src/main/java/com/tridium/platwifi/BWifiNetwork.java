/*
 * Holds a single network in two roles. discoverFromSession fills the scan side: SSID, BSSID,
 * channel, signal percentage, broadcast flag, raw flags, and the mode and security parsed from
 * those flags. The priority, state and security settings feed BSupplicantNetBlock.make, which
 * turns them into a supplicant network block. isNetworkSupported filters networks by mode and
 * policy.
 */
package com.tridium.platwifi;

import com.tridium.platwifi.security.BWifiProtocol;
import com.tridium.platwifi.security.BWifiSecurityPolicy;
import com.tridium.platwifi.security.BWifiSecuritySettings;
import com.tridium.platwifi.status.BWifiNetworkStateEnum;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A Wi-Fi network: one found by discovery (its signal, channel and scan flags) or one of the
 * station's network database (its priority and security settings).
 */
@NiagaraType
public class BWifiNetwork
  extends BComponent
{
  public static final Property ssid = newProperty(0, "", null);
  public static final Property bssid = newProperty(0, "", null);
  /**
   * Derived from the scanned frequency by WifiUtil.toChannel; 0 when the frequency is outside its
   * tables.
   */
  public static final Property channel = newProperty(0, 0, null);
  /**
   * Copied into the network block's priority by BSupplicantNetBlock.make.
   */
  public static final Property priority = newProperty(0, 0, null);
  /** Signal strength in percent; 0 when the network was not seen. */
  public static final Property signalStrength = newProperty(0, 0, null);
  /**
   * A scan sets it false when the SSID came back empty; make turns false into scan_ssid 1.
   */
  public static final Property ssidBroadcasted = newProperty(0, true, null);
  /**
   * Only the disabled state matters to make, where it sets the block's disabled flag.
   */
  public static final Property networkState = newProperty(0, BWifiNetworkStateEnum.unknown, null);
  /**
   * Stays managed unless the scan flags include "[IBSS]", which switches it to adhoc.
   */
  public static final Property mode = newProperty(0, BWifiNetworkMode.managed, null);
  /**
   * The default wpa_rsn becomes proto "WPA RSN" in make.
   */
  public static final Property protocols = newProperty(0, BWifiProtocol.wpa_rsn, null);
  /**
   * With the default none, isNetworkSupported is false whatever the mode.
   */
  public static final Property securityPolicies = newProperty(0, BWifiSecurityPolicy.none, null);
  /**
   * The plain base settings make key_mgmt "NONE"; only BWifiWPAPSKSettings and its subclasses
   * carry key management, ciphers and key into a block.
   */
  public static final Property securitySettings = newProperty(0, new BWifiSecuritySettings(), null);
  /** The flags of the scan result, as the supplicant lists them ("[WPA2-PSK-CCMP][ESS]"). */
  public static final Property scanResultFlags = newProperty(0, "", null);

  public String getSsid() { return getString(ssid); }
  public void setSsid(String v) { setString(ssid, v, null); }
  public String getBssid() { return getString(bssid); }
  public void setBssid(String v) { setString(bssid, v, null); }
  public int getChannel() { return getInt(channel); }
  public void setChannel(int v) { setInt(channel, v, null); }
  public int getPriority() { return getInt(priority); }
  public void setPriority(int v) { setInt(priority, v, null); }
  public int getSignalStrength() { return getInt(signalStrength); }
  public void setSignalStrength(int v) { setInt(signalStrength, v, null); }
  public boolean getSsidBroadcasted() { return getBoolean(ssidBroadcasted); }
  public void setSsidBroadcasted(boolean v) { setBoolean(ssidBroadcasted, v, null); }
  public BWifiNetworkStateEnum getNetworkState() { return (BWifiNetworkStateEnum)get(networkState); }
  public void setNetworkState(BWifiNetworkStateEnum v) { set(networkState, v, null); }
  public BWifiNetworkMode getMode() { return (BWifiNetworkMode)get(mode); }
  public void setMode(BWifiNetworkMode v) { set(mode, v, null); }
  public BWifiProtocol getProtocols() { return (BWifiProtocol)get(protocols); }
  public void setProtocols(BWifiProtocol v) { set(protocols, v, null); }
  public BWifiSecurityPolicy getSecurityPolicies() { return (BWifiSecurityPolicy)get(securityPolicies); }
  public void setSecurityPolicies(BWifiSecurityPolicy v) { set(securityPolicies, v, null); }
  public BWifiSecuritySettings getSecuritySettings() { return (BWifiSecuritySettings)get(securitySettings); }
  public void setSecuritySettings(BWifiSecuritySettings v) { set(securitySettings, v, null); }
  public String getScanResultFlags() { return getString(scanResultFlags); }
  public void setScanResultFlags(String v) { setString(scanResultFlags, v, null); }

  /**
   * True when the station can join the network: an infrastructure network secured by a
   * pre-shared key (WPA, WPA2 or both) or by WPA3 SAE.
   */
  public boolean isNetworkSupported()
  {
    // Checks only that the mode is managed and that the policy is anything but none; key
    // management and ciphers are not looked at here.
    return getMode() == BWifiNetworkMode.managed && getSecurityPolicies() != BWifiSecurityPolicy.none;
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiNetwork.class);
}
