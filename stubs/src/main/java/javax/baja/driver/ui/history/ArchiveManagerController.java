// Stand-in for the framework's controller of a history import or export manager.
package javax.baja.driver.ui.history;

import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrController;

/**
 * The manager commands of its archive folder.
 */
public class ArchiveManagerController
  extends MgrController
{
  public ArchiveManagerController(BAbstractManager manager) { super(manager); }
}
