// Stand-in for the host's object helpers.
package com.tridium.util;

public final class ObjectUtil
{
  private ObjectUtil() { }

  /** What holds names. */
  public interface NameContainer
  {
    boolean contains(String name);
  }

  /** The base, else the base with the lowest number from 1 that the container does not hold. */
  public static String generateUniqueSlotName(String base, NameContainer c)
  {
    if (!c.contains(base)) return base;
    for (int i = 1; ; i++) if (!c.contains(base + i)) return base + i;
  }
}
