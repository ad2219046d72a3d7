// Stand-in for the ndriver device folder: it holds the devices and folders of the folder above it.
package com.tridium.ndriver;

import com.tridium.driver.util.DrUtil;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BIDeviceFolder;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNDeviceFolder
  extends BComponent
  implements BIDeviceFolder
{
  public BDeviceNetwork getNetwork() { return (BDeviceNetwork)DrUtil.getParent(this, BDeviceNetwork.TYPE); }

  /** The device type of the nearest device folder above. */
  public Type getDeviceType()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent())
      if (p instanceof BIDeviceFolder) return ((BIDeviceFolder)p).getDeviceType();
    return BNDevice.TYPE;
  }

  public Type getDeviceFolderType() { return getType(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNDeviceFolder.class);
}
