// Stand-in for the ndriver device.
package com.tridium.ndriver;

import com.tridium.driver.util.DrUtil;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A driver device under the network of the type it names; under a network in fatal fault (licence
 * refused) it stays in fault and is not started.
 */
public abstract class BNDevice
  extends BDevice
{
  public abstract Type getNetworkType();

  /** The nearest network of the device's network type above it, or null. */
  public BDeviceNetwork getNetwork() { return (BDeviceNetwork)DrUtil.getParent(this, getNetworkType()); }

  public void setFaultCause(String v) { setString(faultCause, v, null); }

  public boolean isFault() { return getStatus().isFault(); }

  public void started() throws Exception
  {
    BDeviceNetwork n = getNetwork();
    if (n != null && n.isFatalFault()) { configFail(n.getFaultCause()); return; }
    super.started();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNDevice.class);
}
