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

  private final BOrd ord;
  private final BObject object;
  private final String viewId;
}
