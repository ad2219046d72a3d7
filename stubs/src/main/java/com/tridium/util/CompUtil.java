// Stand-in for the framework's component helpers.
package com.tridium.util;

import java.util.Optional;

import javax.baja.sys.BComplex;

public final class CompUtil
{
  private CompUtil() { }

  /** The nearest parent (not the object itself) of the given class. */
  public static <T> Optional<T> closestAncestor(BComplex c, Class<T> cls)
  {
    for (BComplex p = c.getParent(); p != null; p = p.getParent())
      if (cls.isInstance(p)) return Optional.of(cls.cast(p));
    return Optional.empty();
  }
}
