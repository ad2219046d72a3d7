// Stand-in for the framework's node of the navigation tree.
package javax.baja.nav;

import javax.baja.naming.BOrd;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInterface;
import javax.baja.sys.Context;

public interface BINavNode
  extends BInterface
{
  String getNavName();
  default String getNavDisplayName(Context cx) { return getNavName(); }
  BOrd getNavOrd();
  default BINavNode getNavParent() { return null; }
  default boolean hasNavChildren() { return getNavChildren().length > 0; }
  BINavNode[] getNavChildren();
  default BIcon getNavIcon() { return BIcon.DEFAULT; }
}
