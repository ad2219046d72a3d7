// Stand-in for the framework's enum with a fixed range.
package javax.baja.sys;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The class's static instances, named by their fields, ordinals as given (they may be sparse).
 */
public abstract class BFrozenEnum
  extends BEnum
{
  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }

  public final int getOrdinal() { return ordinal; }

  public final BEnumRange getRange() { return rangeOf(getClass()); }

  public String encodeToString() { return getTag(); }

  /** An unknown tag throws. */
  public BObject decodeFromString(String s) throws IOException
  {
    BEnumRange r = getRange();
    if (!r.isTag(s)) throw new IOException("invalid tag " + s + " for " + getType());
    return r.get(s);
  }

  public boolean equals(Object o) { return o == this || (o != null && o.getClass() == getClass() && ((BFrozenEnum)o).ordinal == ordinal); }

  public int hashCode() { return getClass().hashCode() * 31 + ordinal; }

  static BEnumRange rangeOf(Class<?> c)
  {
    BEnumRange r = ranges.get(c);
    if (r != null) return r;
    TreeMap<Integer, BEnum> byOrdinal = new TreeMap<>();
    Map<Integer, String> tags = new TreeMap<>();
    boolean complete = true;
    for (Field f : c.getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || !c.isAssignableFrom(f.getType()) || f.getName().equals("DEFAULT")) continue;
      try
      {
        f.setAccessible(true);
        BFrozenEnum e = (BFrozenEnum)f.get(null);
        if (e == null) { complete = false; continue; }
        if (!byOrdinal.containsKey(e.ordinal)) { byOrdinal.put(e.ordinal, e); tags.put(e.ordinal, f.getName()); }
      }
      catch (IllegalAccessException e) { complete = false; }
    }
    r = new BEnumRange(c, byOrdinal, tags);
    if (complete) ranges.put(c, r);
    return r;
  }

  private final int ordinal;
  private static final Map<Class<?>, BEnumRange> ranges = new ConcurrentHashMap<>();
}
