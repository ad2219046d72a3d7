// Stand-in for the framework's queue entry that may merge with a queued entry of the same key.
package javax.baja.util;

public interface ICoalesceable
{
  Object getCoalesceKey();

  /** Merges this queued entry with an incoming one; the result stays queued in its place. */
  ICoalesceable coalesce(ICoalesceable incoming);
}
