// Stand-in for the framework's device extension: a component that extends a driver device.
package javax.baja.driver;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDeviceExt
  extends BComponent
{
  /** The device the extension sits in. */
  public BDevice getDevice() { return (BDevice)com.tridium.driver.util.DrUtil.getParent(this, BDevice.TYPE); }

  /** The network above the extension's device. */
  public BDeviceNetwork getNetwork() { return (BDeviceNetwork)com.tridium.driver.util.DrUtil.getParent(this, BDeviceNetwork.TYPE); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceExt.class);
}
