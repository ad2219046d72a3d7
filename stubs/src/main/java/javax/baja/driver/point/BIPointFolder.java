// Stand-in for the framework's folder of proxy points: the points extension it belongs to.
package javax.baja.driver.point;

import javax.baja.sys.BInterface;

public interface BIPointFolder
  extends BInterface
{
  BPointDeviceExt getDeviceExt();
}
