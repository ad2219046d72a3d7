// Stand-in for the framework's folder of driver devices: the types of the devices and sub-folders it holds.
package javax.baja.driver;

import javax.baja.sys.BInterface;
import javax.baja.sys.Type;

public interface BIDeviceFolder
  extends BInterface
{
  Type getDeviceType();

  Type getDeviceFolderType();
}
