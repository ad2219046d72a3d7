// Stand-in for the framework's set of ordinal/tag pairs of an enum.
package javax.baja.sys;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

public final class BEnumRange
  extends BSimple
{
  public static final BEnumRange NULL = new BEnumRange(null, new TreeMap<>(), new TreeMap<>());
  public static final BEnumRange DEFAULT = NULL;

  public static BEnumRange make(int[] ordinals, String[] tags)
  {
    Map<Integer, String> t = new TreeMap<>();
    for (int i = 0; i < ordinals.length; i++) t.put(ordinals[i], tags[i]);
    return new BEnumRange(null, new TreeMap<>(), t);
  }

  BEnumRange(Class<?> frozen, Map<Integer, BEnum> values, Map<Integer, String> tags)
  {
    this.frozen = frozen;
    this.values = values;
    this.tags = tags;
  }

  public int[] getOrdinals() { return tags.keySet().stream().mapToInt(Integer::intValue).toArray(); }

  public boolean isOrdinal(int ordinal) { return tags.containsKey(ordinal); }

  public boolean isTag(String tag) { return tags.containsValue(tag); }

  public String getTag(int ordinal) { String t = tags.get(ordinal); return t != null ? t : String.valueOf(ordinal); }

  /**
   * The context is ignored and the stored tag is returned as is, while the framework can localize
   * or reformat the tag for display.
   */
  public String getDisplayTag(int ordinal, Context cx) { return getTag(ordinal); }

  public int tagToOrdinal(String tag)
  {
    for (Map.Entry<Integer, String> e : tags.entrySet()) if (e.getValue().equals(tag)) return e.getKey();
    throw new InvalidEnumException(tag);
  }

  public BEnum get(int ordinal) { return get(ordinal, false); }

  /** An ordinal outside the range throws, unless a dynamic enum may stand for it. */
  public BEnum get(int ordinal, boolean dynamicIfInvalid)
  {
    BEnum e = values.get(ordinal);
    if (e != null) return e;
    if (frozen == null && (isOrdinal(ordinal) || dynamicIfInvalid)) return BDynamicEnum.make(ordinal, this);
    if (dynamicIfInvalid) return BDynamicEnum.make(ordinal);
    throw new InvalidEnumException(ordinal + " in " + this);
  }

  public BEnum get(String tag) { return get(tagToOrdinal(tag)); }

  public boolean isFrozen() { return frozen != null; }

  public Type getFrozenType() { return frozen == null ? null : Sys.loadType(frozen); }

  public String encodeToString()
  {
    if (frozen != null) return Sys.loadType(frozen).toString();
    StringBuilder sb = new StringBuilder("{");
    for (Map.Entry<Integer, String> e : tags.entrySet())
      sb.append(sb.length() > 1 ? "," : "").append(e.getValue()).append('=').append(e.getKey());
    return sb.append('}').toString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    if (!s.startsWith("{")) return BFrozenEnum.rangeOf(Sys.getType(s).getTypeClass());
    Map<Integer, String> t = new TreeMap<>();
    String body = s.substring(1, s.length() - 1);
    if (!body.isEmpty())
      for (String pair : body.split(","))
      {
        int eq = pair.lastIndexOf('=');
        t.put(Integer.parseInt(pair.substring(eq + 1)), pair.substring(0, eq));
      }
    return new BEnumRange(null, new TreeMap<>(), t);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumRange.class);

  private final Class<?> frozen;
  private final Map<Integer, BEnum> values;
  private final Map<Integer, String> tags;
}
