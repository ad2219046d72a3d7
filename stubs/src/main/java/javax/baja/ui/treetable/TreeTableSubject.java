// Stand-in for the framework's selected nodes of a tree table (the subject of its popup menu).
package javax.baja.ui.treetable;

public class TreeTableSubject
{
  public TreeTableSubject(Object[] nodes) { this.nodes = nodes.clone(); }

  public int size() { return nodes.length; }

  public Object get(int i) { return nodes[i]; }

  private final Object[] nodes;
}
