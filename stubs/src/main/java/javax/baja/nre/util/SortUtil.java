// Stand-in for the framework's sort helpers.
package javax.baja.nre.util;

import java.util.Arrays;
import java.util.Comparator;

public final class SortUtil
{
  private SortUtil() { }

  public static void sort(String[] keys) { Arrays.sort(keys); }

  /** Sorts the keys and reorders the values in step with them. */
  public static void sort(String[] keys, Object[] values, Comparator<String> c)
  {
    Integer[] order = new Integer[keys.length];
    for (int i = 0; i < order.length; i++) order[i] = i;
    Arrays.sort(order, (a, b) -> c.compare(keys[a], keys[b]));
    String[] k = keys.clone();
    Object[] v = values.clone();
    for (int i = 0; i < order.length; i++) { keys[i] = k[order[i]]; values[i] = v[order[i]]; }
  }
}
