// Stand-in for the framework's selected rows of a table.
package javax.baja.ui.table;

import java.util.TreeSet;

/**
 * Stand-in for the framework's selected rows of a table. Changes made here call updateTable; only
 * a selection by the user fires the table's selectionModified.
 */
public class TableSelection
{
  public BTable getTable() { return table; }

  public boolean isSelected(int row) { return rows.contains(row); }
  public int[] getRows() { return rows.stream().mapToInt(Integer::intValue).toArray(); }
  public int getRow() { return rows.isEmpty() ? -1 : rows.first(); }
  /** The row the selection started from (-1: none). */
  public int getAnchor() { return anchor != null && rows.contains(anchor) ? anchor : getRow(); }
  public int getRowCount() { return rows.size(); }
  public boolean isEmpty() { return rows.isEmpty(); }

  public void select(int row)
  {
    if (table != null && !table.isMultipleSelection()) rows.clear();
    if (row >= 0) { rows.add(row); anchor = row; }
    updateTable();
  }

  public void deselect(int row) { rows.remove(row); updateTable(); }
  public void deselectAll() { rows.clear(); updateTable(); }
  public void selectAll() { if (table != null) for (int i = 0; i < table.getModel().getRowCount(); i++) rows.add(i); updateTable(); }

  /** Called after each change. */
  public void updateTable() { if (table != null) table.repaint(); }

  BTable table;
  private final TreeSet<Integer> rows = new TreeSet<>();
  private Integer anchor;
}
