// Stand-in for the framework's component event subscriber.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;

public abstract class Subscriber
{
  public abstract void event(BComponentEvent event);

  public void subscribe(BComponent c) { c.subscribe(this); comps.add(c); }

  /** Subscribes the component and its descendants down to the depth (1: the component only). */
  public void subscribe(BComponent c, int depth)
  {
    subscribe(c);
    if (depth > 1) for (BComponent k : c.getChildComponents()) subscribe(k, depth - 1);
  }

  public void unsubscribe(BComponent c) { c.unsubscribe(this); comps.remove(c); }

  public void unsubscribeAll() { for (BComponent c : comps.toArray(new BComponent[0])) unsubscribe(c); }

  private final List<BComponent> comps = new ArrayList<>();
}
