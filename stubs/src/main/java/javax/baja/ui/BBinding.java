// Stand-in for the framework's binding of a widget to the target of an ord: the binder hands it its target.
package javax.baja.ui;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBinding
  extends BComponent
{
  public static final Property ord = newProperty(0, BOrd.NULL, null);

  public BOrd getOrd() { return (BOrd)get(ord); }

  /** The binder's hook: 303 hands the binding its resolved target. */
  public Object fw(int x, Object a, Object b, Object c, Object d)
  {
    if (x == 303) target = (OrdTarget)a;
    return null;
  }

  public OrdTarget getTarget() { return target; }

  public boolean isBound() { return target != null; }

  /** The target changed (subclasses apply it to their widget). */
  public void targetChanged() { }

  public void fireTargetChanged(Context cx) { }

  public BWidget getWidget() { return getParent() instanceof BWidget ? (BWidget)getParent() : null; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBinding.class);

  private OrdTarget target;
}
