// Stand-in for the host's array helpers: arrays of the same component type with one element moved or removed.
package com.tridium.util;

import java.lang.reflect.Array;

public final class ArrayUtil
{
  private ArrayUtil() { }

  /** The array with the element at the index moved first. */
  public static Object[] toTop(Object[] a, int index)
  {
    Object[] out = copy(a, a.length);
    out[0] = a[index];
    for (int i = 0, j = 1; i < a.length; i++) if (i != index) out[j++] = a[i];
    return out;
  }

  /** The array with the element at the index moved last. */
  public static Object[] toBottom(Object[] a, int index)
  {
    Object[] out = copy(a, a.length);
    for (int i = 0, j = 0; i < a.length; i++) if (i != index) out[j++] = a[i];
    out[a.length - 1] = a[index];
    return out;
  }

  /** The array without the element at the index. */
  public static Object[] removeOne(Object[] a, int index)
  {
    Object[] out = copy(a, a.length - 1);
    for (int i = 0, j = 0; i < a.length; i++) if (i != index) out[j++] = a[i];
    return out;
  }

  private static Object[] copy(Object[] a, int n) { return (Object[])Array.newInstance(a.getClass().getComponentType(), n); }
}
