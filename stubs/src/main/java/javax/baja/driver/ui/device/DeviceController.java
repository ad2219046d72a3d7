// Stand-in for the framework's commands of a device manager: Discover (doDiscover) and Add besides New and Edit.
package javax.baja.driver.ui.device;

import javax.baja.sys.Context;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrController;

public class DeviceController
  extends MgrController
{
  public DeviceController(BAbstractManager manager) { super(manager); }

  /** Discovery: the manager shows its learn table; a driver submits its discovery job. */
  public CommandArtifact doDiscover(Context cx) throws Exception { return null; }

  public final Command discover = new Command(null, "Discover")
  {
    public CommandArtifact doInvoke() throws Exception { return doDiscover(getManager().getCurrentContext()); }
  };

  /** Whether the manager shows the devices of sub-folders too. */
  public final ToggleCommand allDescendants = new ToggleCommand(null, "All Descendants");

  protected IMgrCommand[] makeCommands()
  {
    return append(new IMgrCommand[] { asMgr(discover), asMgr(add) }, super.makeCommands());
  }
}
