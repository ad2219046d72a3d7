/*
 * Holds the radio's monitor values, which WifiUtil.loadMonitorData fills from the wifiEnabled,
 * wifiSwitch and wifimonState attributes of the daemon's settings document. The switch position
 * travels as its ordinal: it is read with BWifiSwitchEnum.make and written back by saveToSession
 * as getOrdinal(), so the enum's ordinals must match the daemon's numbers.
 */
package com.tridium.platwifi;

import com.tridium.platwifi.status.BWifiSwitchEnum;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * What the Wi-Fi monitor of the device reports: radio enabled, switch position, and its state
 * ("sta_..." in client mode, "sap_..." in host mode).
 */
@NiagaraType
public class BWifiMonitorData
  extends BComponent
{
  public static final Property wifiEnabled = newProperty(0, false, null);
  public static final Property wifiSwitchPosition = newProperty(0, BWifiSwitchEnum.off, null);
  /**
   * Kept as the daemon's raw text; empty when the attribute is absent.
   */
  public static final Property wifimonState = newProperty(0, "", null);

  public boolean getWifiEnabled() { return getBoolean(wifiEnabled); }
  public void setWifiEnabled(boolean v) { setBoolean(wifiEnabled, v, null); }
  public BWifiSwitchEnum getWifiSwitchPosition() { return (BWifiSwitchEnum)get(wifiSwitchPosition); }
  public void setWifiSwitchPosition(BWifiSwitchEnum v) { set(wifiSwitchPosition, v, null); }
  public String getWifimonState() { return getString(wifimonState); }
  public void setWifimonState(String v) { setString(wifimonState, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiMonitorData.class);
}
