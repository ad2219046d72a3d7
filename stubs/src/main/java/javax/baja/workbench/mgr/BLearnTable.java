// Stand-in for the framework's table of discovered objects: one row per learn root, the learn's columns; a root already in the database is marked "*".
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;

public class BLearnTable
  extends BTable
{
  public BLearnTable() { }

  BLearnTable(MgrLearn learn)
  {
    this.learn = learn;
    setModel(new Rows());
    setController(new TableController()
    {
      public BMenu makeOptionsMenu() { return learn.getManager().getController().makeOptionsMenu(BLearnTable.this, new BMenu("Options")); }
    });
    setOptionsButtonVisible(true);
  }

  public MgrLearn getLearn() { return learn; }

  /** The selected roots. */
  public Object[] getSelectedObjects()
  {
    int[] sel = getSelection().getRows();
    Object[] out = new Object[sel.length];
    for (int i = 0; i < sel.length; i++) out[i] = learn.getRoots()[sel[i]];
    return out;
  }

  class Rows
    extends TableModel
  {
    public int getRowCount() { return learn.getRoots().length; }
    public int getColumnCount() { return learn.getColumns().length + 1; }
    public String getColumnName(int c) { return c == 0 ? "" : learn.getColumns()[c - 1].getDisplayName(null); }
    public Object getSubject(int r) { return learn.getRoots()[r]; }
    public Object getValueAt(int r, int c)
    {
      Object root = learn.getRoots()[r];
      if (c == 0) return existing(root) ? "*" : "";
      MgrColumn col = learn.getColumns()[c - 1];
      return col.toDisplayString(root, col.get(root), null);
    }
  }

  boolean existing(Object root)
  {
    for (BComponent c : learn.getManager().getModel().getTable().getComponentModel().getRows())
      if (learn.isExisting(root, c)) return true;
    return false;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLearnTable.class);

  private MgrLearn learn;
}
