// Stand-in for the framework's virtual component.
package javax.baja.virtual;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's virtual component: a component made on demand for an object that is
 * not in the station (its category mask is kept by ord in the category service).
 */
public class BVirtualComponent
  extends BComponent
{
  /** The ord of the object the virtual stands for. */
  public BOrd getCategorizableOrd() { return getNavOrd(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVirtualComponent.class);
}
