// Stand-in for the framework's network or folder that holds devices: the types of the devices and sub-folders it holds.
package javax.baja.driver;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDeviceFolder
  extends BInterface
{
  /** The type of the devices it holds (null: not said). */
  default Type getDeviceType() { return null; }

  default Type getDeviceFolderType() { return null; }

  /** The network the folder is in (a network answers itself). */
  default BDeviceNetwork getNetwork() { return this instanceof BDeviceNetwork ? (BDeviceNetwork)this : null; }

  Type TYPE = Sys.loadType(BIDeviceFolder.class);
}
