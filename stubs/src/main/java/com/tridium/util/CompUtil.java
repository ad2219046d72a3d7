// Stand-in for the host's component helpers.
package com.tridium.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;

public final class CompUtil
{
  private CompUtil() { }

  /** The object itself or its nearest parent of the given class. */
  public static <T> Optional<T> closestAncestor(BComplex c, Class<T> cls)
  {
    for (BComplex p = c; p != null; p = p.getParent())
      if (cls.isInstance(p)) return Optional.of(cls.cast(p));
    return Optional.empty();
  }

  /** Sets the property of that name, or adds it as a dynamic property. */
  public static void setOrAdd(BComponent c, String name, BValue v, Context cx)
  {
    if (c.getProperty(name) != null) c.set(c.getProperty(name), v, cx);
    else c.add(name, v, cx);
  }

  /** The descendants of the class below the component, depth first. */
  @SuppressWarnings("unchecked")
  public static <T> T[] getDescendants(BComponent root, Class<T> c)
  {
    List<T> out = new ArrayList<>();
    collect(root, c, out);
    return out.toArray((T[])java.lang.reflect.Array.newInstance(c, out.size()));
  }

  private static <T> void collect(BComponent p, Class<T> c, List<T> out)
  {
    for (BComponent k : p.getChildComponents())
    {
      if (c.isInstance(k)) out.add(c.cast(k));
      collect(k, c, out);
    }
  }
}
