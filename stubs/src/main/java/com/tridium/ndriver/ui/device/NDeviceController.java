// Stand-in for the ndriver device controller.
package com.tridium.ndriver.ui.device;

import com.tridium.ndriver.discover.BINDiscoveryHost;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryJob;
import com.tridium.ndriver.discover.BNDiscoveryLeaf;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;
import com.tridium.ndriver.ui.NColumns;

import javax.baja.job.BJobState;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.ui.BDialog;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;

/**
 * New and Edit, and on a discovery host Discover (the preferences dialog unless doNotAskAgain,
 * then the host's discovery job) and Add (the selected discovered objects become new components of
 * their first valid type, with the properties they share copied, in the edit dialog of New).
 */
public class NDeviceController
  extends MgrController
{
  public NDeviceController(BNDeviceManager manager) { super(manager); this.mgr = manager; }

  protected IMgrCommand[] makeCommands()
  {
    IMgrCommand[] cmds = super.makeCommands();
    return mgr.getTarget() instanceof BINDiscoveryHost ? append(cmds, new IMgrCommand[] { discover, add }) : cmds;
  }

  public final MgrCommand discover = new MgrCommand(null, "Discover")
  {
    public CommandArtifact doInvoke() throws Exception
    {
      BINDiscoveryHost host = (BINDiscoveryHost)mgr.getTarget();
      BNDiscoveryPreferences prefs = (BNDiscoveryPreferences)host.getDiscoveryPreferences().newCopy();
      if (!prefs.getDoNotAskAgain() && !NColumns.edit(mgr, "Discover", prefs)) return null;
      BNDiscoveryJob job = (BNDiscoveryJob)host.submitDiscoveryJob(prefs).get();
      for (long end = System.currentTimeMillis() + 60000; !job.getJobState().isComplete() && System.currentTimeMillis() < end; ) Thread.sleep(20);
      if (job.getJobState() == BJobState.success) mgr.setDiscovered(job.getDiscoveryObjects());
      else BDialog.error(mgr, "Discover", "Discovery " + job.getJobState() + "\n" + job.doReadLog());
      return null;
    }
  };

  public final MgrCommand add = new MgrCommand(null, "Add")
  {
    public CommandArtifact doInvoke() throws Exception
    {
      Context cx = mgr.getCurrentContext();
      MgrEdit edit = new MgrEdit(mgr, "Add");
      for (BINDiscoveryObject o : mgr.getSelectedDiscovered())
      {
        BNDiscoveryLeaf leaf = (BNDiscoveryLeaf)o;
        BComponent c = (BComponent)leaf.getValidDatabaseTypes()[0].getInstance();
        for (Property p : leaf.getFrozenPropertiesArray())
        {
          Property q = c.getProperty(p.getName());
          if (q != null && q.getType() != null && leaf.get(p).getType().is(q.getType())) c.set(q, leaf.get(p).newCopy());
        }
        leaf.updateTarget(c);
        MgrEditRow row = new MgrEditRow(c, true);
        row.setDefaultName(leaf.getDiscoveryName());
        edit.addRow(row);
      }
      if (edit.getRowCount() > 0 && edit.open(cx)) edit.commit(cx);
      return null;
    }
  };

  private final BNDeviceManager mgr;
}
