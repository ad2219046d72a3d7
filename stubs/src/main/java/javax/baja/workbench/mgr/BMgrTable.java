// Stand-in for the framework's table of a manager.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;

/**
 * Stand-in for the framework's table of a manager: one row per component, one cell per column. It
 * subscribes to its rows; an event reloads the manager's rows.
 */
public class BMgrTable
  extends BTable
{
  public BMgrTable() { }

  public BMgrTable(MgrModel model) { setMgrModel(model); }

  public void setMgrModel(MgrModel m) { this.mgr = m; setModel(new Rows()); }

  public MgrModel getMgrModel() { return mgr; }

  public ComponentModel getComponentModel() { return components; }

  void setRows(BComponent[] rows)
  {
    subscriber.unsubscribeAll();
    components.rows = rows;
    for (BComponent r : rows) subscriber.subscribe(r, mgr.getSubscribeDepth());
  }

  /** An event of a row: the rows are read again. */
  public void handleComponentEvent(BComponentEvent event) { mgr.reload(); }

  /** The components of the rows. */
  public static class ComponentModel
  {
    public BComponent[] getRows() { return rows.clone(); }
    BComponent[] rows = new BComponent[0];
  }

  class Rows
    extends TableModel
  {
    public int getRowCount() { return components.rows.length; }
    public int getColumnCount() { return mgr.getColumns().length; }
    public String getColumnName(int c) { return mgr.getColumns()[c].getDisplayName(null); }
    public Object getSubject(int r) { return components.rows[r]; }
    public Object getValueAt(int r, int c)
    {
      MgrColumn col = mgr.getColumns()[c];
      return col.toDisplayString(components.rows[r], col.get(components.rows[r]), mgr.getManager().getCurrentContext());
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMgrTable.class);

  private MgrModel mgr;
  private final ComponentModel components = new ComponentModel();
  private final Subscriber subscriber = new Subscriber()
  {
    public void event(BComponentEvent e) { handleComponentEvent(e); }
  };
}
