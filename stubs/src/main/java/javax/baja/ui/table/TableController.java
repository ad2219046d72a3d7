// Stand-in for the framework's input handling of a table.
package javax.baja.ui.table;

import javax.baja.ui.BMenu;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;

/**
 * Stand-in for the framework's input handling of a table. Cells are ROW_HEIGHT high and
 * COLUMN_WIDTH wide, so a mouse event names its cell. A button-1 press selects the row (the user's
 * selection fires selectionModified) and goes to cellPressed, which opens the popup on button 3.
 */
public class TableController
{
  public BTable getTable() { return table; }

  public void mousePressed(BMouseEvent e)
  {
    int row = table.rowAt(e.getY()), col = table.columnAt(e.getX());
    if (row < 0 || row >= table.getModel().getRowCount()) return;
    TableSelection sel = table.getSelection();
    if (!e.isControlDown() && !(e.isButton3Down() && sel.isSelected(row))) sel.deselectAll();
    sel.select(row);
    table.fireSelectionModified();
    cellPressed(e, row, col);
    if (!e.isPopupTrigger() && e.getClickCount() == 2) cellDoubleClicked(e, row, col);
  }

  public void mouseReleased(BMouseEvent e)
  {
    int row = table.rowAt(e.getY()), col = table.columnAt(e.getX());
    if (row < 0 || row >= table.getModel().getRowCount()) return;
    cellReleased(e, row, col);
  }

  public void keyPressed(BKeyEvent e) { }

  /** The popup trigger opens the popup. */
  protected void cellPressed(BMouseEvent e, int row, int col) { if (e.isPopupTrigger()) cellPopup(e, row, col); }
  protected void cellReleased(BMouseEvent e, int row, int col) { }
  protected void cellDoubleClicked(BMouseEvent e, int row, int col) { }
  protected void cellEntered(BMouseEvent e, int row, int col) { }

  protected void cellPopup(BMouseEvent e, int row, int col)
  {
    BMenu m = makePopup(new TableSubject(table, table.getSelection().getRows()));
    if (m != null) m.open(table, e.getX(), e.getY());
  }

  protected BMenu makePopup(TableSubject subject) { return null; }

  /** The menu of the table's options button. */
  protected BMenu makeOptionsMenu() { return new BMenu(); }

  BTable table;
}
