// Stand-in for the framework's state of a device manager kept per ord.
package javax.baja.driver.ui.device;

import javax.baja.workbench.mgr.MgrState;

public class DeviceState
  extends MgrState
{
  void save(javax.baja.workbench.mgr.BAbstractManager m) { saveForOrd(m); }

  void restore(javax.baja.workbench.mgr.BAbstractManager m) { restoreForOrd(m); }
}
