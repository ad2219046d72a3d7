// Stand-in for the LON driver's device (the lonworks module is not in the checkout).
package com.tridium.lonworks;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BLonDevice
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonDevice.class);
}
