// Stand-in for the framework's blocking queue of work items.
package javax.baja.util;

import java.util.LinkedList;

public class Queue
{
  public synchronized void enqueue(Object item)
  {
    if (accept(item)) { items.add(item); notifyAll(); }
  }

  /** The next item, waiting up to the timeout; null if none came. */
  public synchronized Object dequeue(long timeoutMillis) throws InterruptedException
  {
    long end = System.currentTimeMillis() + timeoutMillis;
    while (items.isEmpty())
    {
      long left = end - System.currentTimeMillis();
      if (left <= 0) return null;
      wait(left);
    }
    return items.poll();
  }

  /** Whether an item joins the queue. */
  boolean accept(Object item) { return true; }

  final LinkedList<Object> items = new LinkedList<>();
}
