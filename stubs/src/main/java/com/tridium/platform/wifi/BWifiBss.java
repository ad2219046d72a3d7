// Stand-in for a Wi-Fi network in range of the host's radio.
package com.tridium.platform.wifi;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * What a scan reports of it (frequency in MHz, signal in dBm, flags such as
 * "[WPA2-PSK-CCMP][ESS]"), the key it accepts and the address its DHCP server gives the station.
 */
public class BWifiBss
  extends BComponent
{
  public static final Property ssid = newProperty(0, "", null);
  /** False for a hidden network: scans report no SSID. */
  public static final Property broadcast = newProperty(0, true, null);
  public static final Property bssid = newProperty(0, "", null);
  public static final Property frequency = newProperty(0, 2437, null);
  public static final Property signal = newProperty(0, -60, null);
  public static final Property flags = newProperty(0, "[WPA2-PSK-CCMP][ESS]", null);
  public static final Property passphrase = newProperty(0, "", null);
  public static final Property clientAddress = newProperty(0, "", null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiBss.class);
}
