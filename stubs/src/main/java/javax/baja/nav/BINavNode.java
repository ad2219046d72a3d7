// Stand-in for the framework's navigation tree node.
package javax.baja.nav;

import javax.baja.naming.BOrd;
import javax.baja.sys.BInterface;

public interface BINavNode
  extends BInterface
{
  String getNavName();

  BOrd getNavOrd();

  BINavNode[] getNavChildren();
}
