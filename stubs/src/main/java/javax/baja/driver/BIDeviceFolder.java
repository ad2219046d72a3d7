// Stand-in for the framework's interface of a network or folder that holds devices.
package javax.baja.driver;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDeviceFolder
  extends BInterface
{
  /** The network the folder is in (a network answers itself). */
  BDeviceNetwork getNetwork();

  Type TYPE = Sys.loadType(BIDeviceFolder.class);
}
