// Stand-in for the framework's edit of manager rows.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.BWbEditor;

/**
 * Stand-in for the framework's edit of manager rows: a dialog of each row's editable columns;
 * commit writes the cells into the components and adds the new ones to the manager's component.
 */
public class MgrEdit
{
  public MgrEdit(BAbstractManager manager, String title) { this.manager = manager; this.title = title; }

  public void addRow(MgrEditRow row) { rows.add(row); }
  public int getRowCount() { return rows.size(); }
  public MgrEditRow getRow(int i) { return rows.get(i); }

  /** Shows the rows' editors; true when OK saved them into the rows. */
  public boolean open(Context cx) throws Exception
  {
    MgrColumn[] cols = manager.getModel().getColumns();
    BGridPane grid = new BGridPane(2);
    List<BWbEditor> editors = new ArrayList<>();
    List<MgrColumn> editCols = new ArrayList<>();
    MgrEditRow[] all = rows.toArray(new MgrEditRow[0]);
    for (int i = 0; i < all.length; i++)
      for (MgrColumn c : cols)
      {
        if (!c.isEditable()) continue;
        BWbEditor e = c.toEditor(all, i, null);
        grid.add(null, new BLabel(all[i].getName() + " " + c.getDisplayName(cx)));
        grid.add(null, e);
        editors.add(e);
        editCols.add(c);
      }
    if (BDialog.open(manager, title, grid, BDialog.OK_CANCEL) != BDialog.OK) return false;
    int n = 0;
    for (int i = 0; i < all.length; i++)
      for (MgrColumn c : cols)
        if (c.isEditable()) { editCols.get(n).fromEditor(new MgrEditRow[] { all[i] }, 0, editors.get(n)); n++; }
    return true;
  }

  /** Writes the rows' cells and adds the new components under the manager's component. */
  public void commit(Context cx)
  {
    BComponent parent = (BComponent)manager.getCurrentValue();
    for (MgrEditRow r : rows)
    {
      for (java.util.Map.Entry<MgrColumn, javax.baja.sys.BValue> e : r.cells().entrySet())
        e.getKey().save(r, e.getValue(), cx);
      if (r.isNew()) parent.add(r.getName() == null ? null : r.getName(), r.getTarget(), 0, null, cx);
      else if (r.getName() != null && !r.getName().equals(r.getTarget().getName())) parent.rename(r.getTarget().getPropertyInParent(), r.getName(), cx);
    }
    manager.getModel().reload();
  }

  private final BAbstractManager manager;
  private final String title;
  private final List<MgrEditRow> rows = new ArrayList<>();
}
