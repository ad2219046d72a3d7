// Stand-in for the framework's space of components.
package javax.baja.space;

import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sync.Transaction;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's space of components: the station's component tree, rooted at the
 * station. Changes are made directly, so a transaction only collects them.
 */
public class BComponentSpace
  extends BSpace
  implements javax.baja.sys.BIPropertySpace, javax.baja.category.BICategorizable
{
  public BComponentSpace(String name, BComponent root) { this(name, root, null); }

  public BComponentSpace(String name, BComponent root, BINavNode parent) { super(name); this.root = root; this.parent = parent; }

  public BComponent getRootComponent() { return root; }

  public BOrd getOrdInSession() { return BOrd.make("slot:/"); }

  public BOrd getNavOrd() { return root.getNavOrd(); }
  public BINavNode getNavParent() { return parent; }
  public boolean hasNavChildren() { return true; }
  public BINavNode[] getNavChildren() { return new BINavNode[] { root }; }

  public javax.baja.category.BCategoryMask getCategoryMask() { return root.getCategoryMask(); }
  public javax.baja.category.BCategoryMask getAppliedCategoryMask() { return root.getAppliedCategoryMask(); }

  public Transaction newTransaction() { return new Transaction(this); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponentSpace.class);

  private final BComponent root;
  private final BINavNode parent;
}
