// Stand-in for the framework's component space: a tree of components under one root.
package javax.baja.space;

import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BComponentSpace
  extends BObject
  implements BINavNode
{
  public BComponentSpace(String name, BComponent root) { this.name = name; this.root = root; }

  public BComponent getRootComponent() { return root; }

  public String getNavName() { return name; }

  public BOrd getNavOrd() { return BOrd.NULL; }

  public BINavNode[] getNavChildren() { return root == null ? new BINavNode[0] : new BINavNode[] { root }; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponentSpace.class);

  private final String name;
  private final BComponent root;
}
