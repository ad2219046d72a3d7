// Stand-in for the LON driver's network: a driver network that uses the port its comm settings name.
package com.tridium.lonworks;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLonNetwork
  extends BDeviceNetwork
{
  public static final Property lonCommConfig = newProperty(0, new BLonCommConfig(), null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonNetwork.class);
}
