// Stand-in for the framework's bounded queue that merges an item into a queued one of the same coalesce key (or drops an equal one).
package javax.baja.util;

public class CoalesceQueue
  extends Queue
{
  public CoalesceQueue() { this(0); }

  public CoalesceQueue(int maxSize) { this.maxSize = maxSize; }

  boolean accept(Object item)
  {
    if (item instanceof ICoalesceable)
    {
      Object key = ((ICoalesceable)item).getCoalesceKey();
      for (int i = 0; i < items.size(); i++)
      {
        Object q = items.get(i);
        if (q instanceof ICoalesceable && ((ICoalesceable)q).getCoalesceKey().equals(key))
        {
          items.set(i, ((ICoalesceable)q).coalesce((ICoalesceable)item));
          return false;
        }
      }
    }
    else if (items.contains(item)) return false;
    if (maxSize > 0 && items.size() >= maxSize) throw new IllegalStateException("queue full");
    return true;
  }

  public synchronized int size() { return items.size(); }

  private final int maxSize;
}
