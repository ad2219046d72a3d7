// Stand-in for the framework's input handling of a tree table.
package javax.baja.ui.treetable;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.TableController;

/**
 * Stand-in for the framework's input handling of a tree table: a press on the first cell of a row
 * with children expands or collapses it.
 */
public class TreeTableController
  extends TableController
{
  public void cellPressed(BMouseEvent e, int row, int col)
  {
    if (col != 0 || e.isPopupTrigger()) { super.cellPressed(e, row, col); return; }
    TreeTableNode n = ((TreeTableModel)getTable().getModel()).rowToNode(row);
    if (n.hasChildren()) n.setExpanded(!n.isExpanded());
  }
}
