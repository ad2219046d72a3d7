// Stand-in for the framework's node of a tree table.
package javax.baja.ui.treetable;

import javax.baja.gx.BImage;

/**
 * Stand-in for the framework's node of a tree table: a root (made with the model) or the child of
 * a node; expanding shows its children as rows below it.
 */
public abstract class TreeTableNode
{
  protected TreeTableNode(TreeTableModel model) { this.model = model; this.parent = null; }

  protected TreeTableNode(TreeTableNode parent) { this.model = parent.model; this.parent = parent; }

  public TreeTableModel getModel() { return model; }
  public TreeTableNode getParent() { return parent; }
  public int getDepth() { return parent == null ? 0 : parent.getDepth() + 1; }

  public boolean isExpanded() { return expanded; }

  public void setExpanded(boolean e)
  {
    if (e == expanded) return;
    expanded = e;
    if (e) expanded(); else collapsed();
    model.rowsChanged();
  }

  /** Called after the node was expanded. */
  public void expanded() { }
  public void collapsed() { }

  public abstract boolean hasChildren();
  public abstract int getChildCount();
  public abstract TreeTableNode getChild(int index);

  public Object getSubject() { return null; }
  public Object getValueAt(int col) { return null; }
  public BImage getIcon() { return null; }

  private final TreeTableModel model;
  private final TreeTableNode parent;
  private boolean expanded;
}
