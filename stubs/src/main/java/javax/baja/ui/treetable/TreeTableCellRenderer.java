// Stand-in for the framework's cell painter of a tree table.
package javax.baja.ui.treetable;

import javax.baja.ui.table.TableCellRenderer;

public class TreeTableCellRenderer
  extends TableCellRenderer
{
}
