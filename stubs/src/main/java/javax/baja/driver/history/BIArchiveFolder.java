// Stand-in for the framework's folder of history import or export descriptors: the device extension it belongs to.
package javax.baja.driver.history;

import javax.baja.driver.BDeviceExt;
import javax.baja.sys.BInterface;

public interface BIArchiveFolder
  extends BInterface
{
  BDeviceExt getDeviceExt();
}
