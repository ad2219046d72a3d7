// Stand-in for the SmartKey module's keypad network (a station service); it talks to no device.
package com.norderio.smartKey;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSmartKeyNetwork
  extends BAbstractService
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSmartKeyNetwork.class);
}
