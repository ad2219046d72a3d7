// Stand-in for the framework's model of a tree table.
package javax.baja.ui.treetable;

import java.util.ArrayList;
import java.util.List;

import javax.baja.gx.BImage;
import javax.baja.ui.table.TableModel;

/**
 * Stand-in for the framework's model of a tree table: its rows are the roots and, below each
 * expanded node, its children.
 */
public abstract class TreeTableModel
  extends TableModel
{
  public abstract int getRootCount();
  public abstract TreeTableNode getRoot(int index);

  public int getRowCount() { return rows().size(); }
  public Object getValueAt(int row, int col) { return rowToNode(row).getValueAt(col); }
  public Object getSubject(int row) { return rowToNode(row).getSubject(); }
  public BImage getRowIcon(int row) { return rowToNode(row).getIcon(); }

  public TreeTableNode rowToNode(int row) { return rows().get(row); }

  public int nodeToRow(TreeTableNode node) { return rows().indexOf(node); }

  public boolean isDepthExpandable(int depth) { return true; }

  /** True until the rows were first built. */
  public boolean needsInitialization() { return rows == null; }

  /** Rebuilds the rows from the roots. */
  public void updateTreeTable(boolean structureChanged) { rows = null; updateTable(true); }

  void rowsChanged() { rows = null; }

  private List<TreeTableNode> rows()
  {
    if (rows == null)
    {
      List<TreeTableNode> out = new ArrayList<>();
      for (int i = 0; i < getRootCount(); i++) flatten(getRoot(i), out);
      rows = out;
    }
    return rows;
  }

  private static void flatten(TreeTableNode n, List<TreeTableNode> out)
  {
    out.add(n);
    if (n.isExpanded()) for (int i = 0; i < n.getChildCount(); i++) flatten(n.getChild(i), out);
  }

  private List<TreeTableNode> rows;
}
