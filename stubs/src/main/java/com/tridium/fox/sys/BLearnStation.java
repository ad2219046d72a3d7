// Stand-in for a station found by fox discovery: its name, host name and address, ports, scheme and platform type; host shows the name or the address (invariant).
package com.tridium.fox.sys;

import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLearnStation
  extends BComponent
{
  public static final Property stationName = newProperty(Flags.SUMMARY, "", null);
  public static final Property host = newProperty(Flags.SUMMARY | Flags.READONLY, "", null);
  public static final Property hostName = newProperty(0, "", null);
  public static final Property hostAddress = newProperty(0, "", null);
  public static final Property foxPort = newProperty(Flags.SUMMARY, 1911, null);
  public static final Property foxwssPort = newProperty(0, 0, null);
  public static final Property scheme = newProperty(Flags.SUMMARY, "fox", null);
  public static final Property niagaraPlatformType = newProperty(Flags.SUMMARY, "", null);

  public String getStationName() { return getString(stationName); }
  public String getHostName() { return getString(hostName); }
  public String getHostAddress() { return getString(hostAddress); }
  public int getFoxPort() { return getInt(foxPort); }
  public int getFoxwssPort() { return getInt(foxwssPort); }
  public String getScheme() { return getString(scheme); }
  public String getNiagaraPlatformType() { return getString(niagaraPlatformType); }

  /** Shows the host by its name or by its address. */
  public void invariant(boolean useHostName) { setString(host, useHostName ? getHostName() : getHostAddress(), null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLearnStation.class);
}
