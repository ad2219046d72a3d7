// Stand-in for the platform's settings of one network adapter (kept in memory).
package com.tridium.platform.tcpip;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTcpIpAdapterSettings
  extends BComponent
{
  public static final Property adapterId = newProperty(0, "", null);
  public static final Property isAdapterEnabled = newProperty(0, true, null);
  public static final Property ipAddress = newProperty(0, "", null);
  public static final Property subnetMask = newProperty(0, "", null);

  public String getAdapterId() { return getString(adapterId); }
  public boolean getIsAdapterEnabled() { return getBoolean(isAdapterEnabled); }
  public String getIpAddress() { return getString(ipAddress); }
  public String getSubnetMask() { return getString(subnetMask); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTcpIpAdapterSettings.class);
}
