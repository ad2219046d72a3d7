// Stand-in for the framework's queue that merges an incoming entry into a queued one of the same key.
package javax.baja.util;

import java.util.ArrayList;
import java.util.List;

public class CoalesceQueue
{
  public synchronized void enqueue(ICoalesceable c)
  {
    for (int i = 0; i < items.size(); i++)
      if (items.get(i).getCoalesceKey().equals(c.getCoalesceKey())) { items.set(i, items.get(i).coalesce(c)); return; }
    items.add(c);
    notifyAll();
  }

  /** The oldest entry, waiting up to the timeout; null when none came. */
  public synchronized ICoalesceable dequeue(long timeout) throws InterruptedException
  {
    long end = System.currentTimeMillis() + timeout;
    while (items.isEmpty())
    {
      long left = end - System.currentTimeMillis();
      if (left <= 0) return null;
      wait(left);
    }
    return items.remove(0);
  }

  public synchronized int size() { return items.size(); }

  private final List<ICoalesceable> items = new ArrayList<>();
}
