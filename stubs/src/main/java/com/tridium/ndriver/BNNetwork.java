// Stand-in for the ndriver network.
package com.tridium.ndriver;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BIDeviceFolder;
import javax.baja.license.Feature;
import javax.baja.license.FeatureNotLicensedException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A driver network naming the types of its devices and device folders. A licence feature it hands
 * the host is checked at start; refused, the network stays in fatal fault and so do its devices.
 */
public abstract class BNNetwork
  extends BDeviceNetwork
  implements BIDeviceFolder
{
  /** The feature the network needs; none by default. */
  public Feature getLicenseFeature() { return null; }

  public String getNetworkName() { return getType().getTypeName(); }

  public abstract Type getDeviceType();

  public abstract Type getDeviceFolderType();

  public void started() throws Exception
  {
    Feature f = getLicenseFeature();
    if (f != null)
    {
      try { f.check(); }
      catch (FeatureNotLicensedException e) { fatalFault = "Not licensed: " + e.getMessage(); configFail(fatalFault); return; }
    }
    super.started();
  }

  /** The licence was refused. */
  public boolean isFatalFault() { return fatalFault != null; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNNetwork.class);

  private volatile String fatalFault;
}
