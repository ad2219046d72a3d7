// Stand-in for the LON driver's comm settings of a network (the lonworks module is not in the checkout).
package com.tridium.lonworks;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLonCommConfig
  extends BStruct
{
  public static final Property deviceName = newProperty(0, "", null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonCommConfig.class);
}
