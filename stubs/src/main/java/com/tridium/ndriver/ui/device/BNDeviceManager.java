// Stand-in for the ndriver device manager.
package com.tridium.ndriver.ui.device;

import com.tridium.driver.util.DrUtil;
import com.tridium.ndriver.BNNetwork;
import com.tridium.ndriver.discover.BINDiscoveryHost;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryLeaf;
import com.tridium.ndriver.ui.NColumns;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;

/**
 * A table of the devices and folders of a network, device folder or device extension. On a
 * discovery host it also shows what its last discovery found (Discover runs a discovery job; Add
 * adds the selected objects as new rows).
 */
@NiagaraType(agent = @AgentOn(types = { "ndriver:NNetwork", "ndriver:NDeviceFolder" }))
public class BNDeviceManager
  extends BAbstractManager
{
  protected MgrModel makeModel() { return new NDeviceModel(this); }

  protected MgrController makeController() { return new NDeviceController(this); }

  public BComponent getTarget() { return (BComponent)getCurrentValue(); }

  /** The network the target is or sits under. */
  public BNNetwork getNNetwork()
  {
    BComponent t = getTarget();
    return t instanceof BNNetwork ? (BNNetwork)t : (BNNetwork)DrUtil.getParent(t, BNNetwork.TYPE);
  }

  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    super.doLoadValue(value, cx);
    BEdgePane body = new BEdgePane();
    if (value instanceof BINDiscoveryHost)
    {
      columns = NColumns.of(((BINDiscoveryHost)value).getDiscoveryPreferences().getDiscoveryLeafType());
      body.setTop(new BBorderPane(discoveredTable, "Discovered"));
    }
    body.setCenter(new BBorderPane(getModel().getTable(), "Database"));
    BEdgePane p = new BEdgePane();
    p.setTop(new BLabel(getModel().getTableTitle()));
    p.setCenter(body);
    p.setBottom(getController().makeActionBar());
    setContent(p);
  }

  /** A change of the manager's component reads its rows again. */
  public void handleComponentEvent(BComponentEvent event) { getModel().reload(); }

  /** What the last discovery found. */
  public BINDiscoveryObject[] getDiscovered() { return discovered.clone(); }

  public void setDiscovered(BINDiscoveryObject[] objects) { discovered = objects.clone(); discoveredTable.getSelection().deselectAll(); }

  /** The discovered objects selected in their table. */
  public BINDiscoveryObject[] getSelectedDiscovered()
  {
    int[] rows = discoveredTable.getSelection().getRows();
    BINDiscoveryObject[] out = new BINDiscoveryObject[rows.length];
    for (int i = 0; i < rows.length; i++) out[i] = discovered[rows[i]];
    return out;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNDeviceManager.class);

  private BINDiscoveryObject[] discovered = new BINDiscoveryObject[0];
  private MgrColumn[] columns = new MgrColumn[0];
  private final BTable discoveredTable = new BTable(new TableModel()
  {
    public int getRowCount() { return discovered.length; }
    public int getColumnCount() { return columns.length; }
    public String getColumnName(int c) { return columns[c].getDisplayName(null); }
    public Object getValueAt(int r, int c)
    {
      BObject o = (BObject)discovered[r];
      if (c == 0 && o instanceof BNDiscoveryLeaf) return ((BNDiscoveryLeaf)o).getDiscoveryName();
      return columns[c].toDisplayString(o, columns[c].get(o), null);
    }
  });
}
