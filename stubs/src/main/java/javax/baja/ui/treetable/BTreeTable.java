// Stand-in for the framework's tree table.
package javax.baja.ui.treetable;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.table.BTable;

/**
 * Stand-in for the framework's tree table: a table whose rows are the visible nodes of a tree;
 * each row starts with its indent and "+" (collapsed) or "-" (expanded) when it has children.
 */
public class BTreeTable
  extends BTable
{
  public BTreeTable()
  {
    setSelection(new TreeTableSelection());
    setController(new TreeTableController());
    setCellRenderer(new TreeTableCellRenderer());
  }

  public BTreeTable(TreeTableModel model) { this(); setModel(model); }

  public TreeTableModel getTreeModel() { return (TreeTableModel)getModel(); }

  protected String rowPrefix(int row)
  {
    TreeTableNode n = getTreeModel().rowToNode(row);
    return "  ".repeat(n.getDepth()) + (!n.hasChildren() ? "  " : n.isExpanded() ? "- " : "+ ");
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTreeTable.class);
}
