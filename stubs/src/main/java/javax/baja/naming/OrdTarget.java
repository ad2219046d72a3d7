// Stand-in for the framework's result of resolving an ord: the object, and the view asked for.
package javax.baja.naming;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;

public class OrdTarget
  implements Context
{
  public OrdTarget(BOrd ord, BObject object, String viewId)
  {
    this.ord = ord;
    this.object = object;
    this.viewId = viewId;
  }

  public BOrd getOrd() { return ord; }

  public BObject get() { return object; }

  public BObject getObject() { return object; }

  public BComponent getComponent() { return object instanceof BComponent ? (BComponent)object : null; }

  /** The type spec of the view the ord asks for, or null. */
  public String getViewId() { return viewId; }

  public String toString() { return ord.toString(); }

  /** True when the context's user may read the target (no user: the station itself). */
  public boolean canRead()
  {
    javax.baja.user.BUser u = cx == null ? null : cx.getUser();
    if (u == null || !(object instanceof javax.baja.security.BIProtected)) return true;
    return u.getPermissionsFor((javax.baja.security.BIProtected)object).has(javax.baja.security.BPermissions.operatorRead);
  }

  Context cx;

  private final BOrd ord;
  private final BObject object;
  private final String viewId;
}
