// Stand-in for the framework's space: a tree of nodes within a session.
package javax.baja.space;

import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BSpace
  extends BObject
  implements BINavNode
{
  protected BSpace(String name) { this.name = name; }

  /** The space's ord within its session. */
  public abstract BOrd getOrdInSession();

  public String getNavName() { return name; }
  public String getNavDisplayName(Context cx) { return name; }
  public BIcon getNavIcon() { return BIcon.std("database.png"); }

  public void sync() throws Exception { }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSpace.class);

  private final String name;
}
