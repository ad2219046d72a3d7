// Stand-in for the framework's bounded queue that drops an item equal to one already waiting.
package javax.baja.util;

public class CoalesceQueue
  extends Queue
{
  public CoalesceQueue(int maxSize) { this.maxSize = maxSize; }

  boolean accept(Object item)
  {
    if (items.contains(item)) return false;
    if (items.size() >= maxSize) throw new IllegalStateException("queue full");
    return true;
  }

  private final int maxSize;
}
