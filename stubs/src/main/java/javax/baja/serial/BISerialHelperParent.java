// Stand-in for the framework's owner of a serial helper: told when the port settings change.
package javax.baja.serial;

import javax.baja.sys.BInterface;

public interface BISerialHelperParent
  extends BInterface
{
  void reopenPort();
}
