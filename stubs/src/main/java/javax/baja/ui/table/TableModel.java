// Stand-in for the framework's rows and columns of a table.
package javax.baja.ui.table;

import javax.baja.gx.BImage;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;

public abstract class TableModel
{
  public abstract int getRowCount();
  public abstract int getColumnCount();
  public abstract String getColumnName(int col);
  public abstract Object getValueAt(int row, int col);

  public Object getSubject(int row) { return null; }
  public BImage getRowIcon(int row) { return null; }
  public boolean isColumnSortable(int col) { return false; }
  public void sortByColumn(int col, boolean ascending) { }

  public BTable getTable() { return table; }
  public TableSelection getSelection() { return table == null ? null : table.getSelection(); }

  /** The rows changed; the table shows them at its next paint. */
  public void updateTable(boolean rowsChanged)
  {
    if (table == null) return;
    table.relayout();
    table.fire(BTable.tableModified, new javax.baja.ui.event.BWidgetEvent(javax.baja.ui.event.BWidgetEvent.MODIFIED, table), null);
  }

  public javax.baja.ui.enums.BHalign getColumnAlignment(int col) { return javax.baja.ui.enums.BHalign.left; }

  /** The cell as a value (its text). */
  public BObject export(int row, int col)
  {
    Object v = getValueAt(row, col);
    return v instanceof BObject ? (BObject)v : BString.make(v == null ? "" : v.toString());
  }

  BTable table;
}
