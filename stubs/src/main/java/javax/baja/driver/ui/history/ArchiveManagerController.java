// Stand-in for the framework's controller of a history import or export manager: the manager
// commands of its archive folder.
package javax.baja.driver.ui.history;

import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrController;

public class ArchiveManagerController
  extends MgrController
{
  public ArchiveManagerController(BAbstractManager manager) { super(manager); }
}
