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
  String getNavDisplayName(Context cx);
  BOrd getNavOrd();
  BINavNode getNavParent();
  boolean hasNavChildren();
  BINavNode[] getNavChildren();
  BIcon getNavIcon();
}
