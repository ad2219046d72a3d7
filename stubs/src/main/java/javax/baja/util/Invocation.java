// Stand-in for the framework's queued action invocation; equal invocations coalesce.
package javax.baja.util;

import java.util.Objects;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;

public class Invocation
  implements Runnable
{
  public Invocation(BComponent target, Action action, BValue arg, Context cx)
  {
    this.target = target;
    this.action = action;
    this.arg = arg;
    this.cx = cx;
  }

  public void run() { target.invoke(action, arg, cx); }

  public boolean equals(Object o)
  {
    if (!(o instanceof Invocation)) return false;
    Invocation i = (Invocation)o;
    return i.target == target && i.action == action && Objects.equals(i.arg, arg);
  }

  public int hashCode() { return System.identityHashCode(target) * 31 + action.hashCode(); }

  private final BComponent target;
  private final Action action;
  private final BValue arg;
  private final Context cx;
}
