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

  public void addRow(MgrEditRow row) { rows.add(row); row.edit = this; }
  public BAbstractManager getManager() { return manager; }
  public int getRowCount() { return rows.size(); }
  public MgrEditRow getRow(int i) { return rows.get(i); }

  /** Shows the rows' editors; true when OK saved them into the rows. */
  public boolean open(Context cx) throws Exception
  {
    MgrColumn[] cols = manager.getModel().getColumns();
    BGridPane grid = new BGridPane(2);
    List<BWbEditor> editors = new ArrayList<>();
    List<int[]> at = new ArrayList<>();
    MgrEditRow[] all = rows.toArray(new MgrEditRow[0]);
    for (int i = 0; i < all.length; i++)
      for (int ci = 0; ci < cols.length; ci++)
      {
        if (!cols[ci].isEditable()) continue;
        BWbEditor e = cols[ci].toEditor(new MgrEditRow[] { all[i] }, ci, null);
        if (e == null) continue;
        grid.add(null, new BLabel(all[i].getName() + " " + cols[ci].getDisplayName(cx)));
        grid.add(null, e);
        editors.add(e);
        at.add(new int[] { i, ci });
      }
    if (BDialog.open(manager, title, grid, BDialog.OK_CANCEL) != BDialog.OK) return false;
    for (int n = 0; n < editors.size(); n++)
    {
      int ci = at.get(n)[1];
      cols[ci].fromEditor(new MgrEditRow[] { all[at.get(n)[0]] }, ci, editors.get(n));
    }
    return true;
  }

  /** Shows the rows' editors and, when OK saved them, commits them. */
  public javax.baja.ui.CommandArtifact invoke(Context cx) throws Exception
  {
    if (open(cx)) commit(cx);
    return null;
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
