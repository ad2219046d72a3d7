// Stand-in for the framework's immutable name/value map that qualifies a slot or value.
package javax.baja.sys;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BFacets
  extends BSimple
  implements Context
{
  public static final String MIN = "min";
  public static final String MAX = "max";
  public static final String RANGE = "range";
  public static final String ALLOW_NULL = "allowNull";
  public static final String FIELD_EDITOR = "fieldEditor";
  public static final String UX_FIELD_EDITOR = "uxFieldEditor";
  public static final String FIELD_WIDTH = "fieldWidth";
  public static final String SECURITY = "security";
  public static final String SHOW_MILLISECONDS = "showMilliseconds";
  public static final String SHOW_SECONDS = "showSeconds";
  public static final String TARGET_TYPE = "targetType";

  public static final BFacets NULL = new BFacets(new LinkedHashMap<>());
  public static final BFacets DEFAULT = NULL;

  public static BFacets make(String name, BObject v) { return make(new String[] { name }, new BObject[] { v }); }

  public static BFacets make(String n1, BObject v1, String n2, BObject v2) { return make(new String[] { n1, n2 }, new BObject[] { v1, v2 }); }

  public static BFacets make(String n1, BObject v1, String n2, BObject v2, String n3, BObject v3) { return make(new String[] { n1, n2, n3 }, new BObject[] { v1, v2, v3 }); }

  public static BFacets make(String name, String v) { return make(name, BString.make(v)); }

  public static BFacets make(String name, int v) { return make(name, BInteger.make(v)); }

  public static BFacets make(String name, boolean v) { return make(name, BBoolean.make(v)); }

  public static BFacets make(String name, javax.baja.data.BIDataValue v) { return make(name, (BObject)v); }

  public static BFacets make(String name, BSimple v) { return make(name, (BObject)v); }

  public static BFacets make(String[] names, javax.baja.data.BIDataValue[] values)
  {
    BObject[] v = new BObject[values.length];
    for (int i = 0; i < v.length; i++) v[i] = (BObject)values[i];
    return make(names, v);
  }

  public static BFacets make(String[] names, BObject[] values)
  {
    Map<String, BObject> m = new LinkedHashMap<>();
    for (int i = 0; i < names.length; i++) m.put(names[i], values[i]);
    return new BFacets(m);
  }

  /** The first facets with the second's entries added or replaced. */
  public static BFacets make(BFacets a, BFacets b)
  {
    if (a == null) return b == null ? NULL : b;
    if (b == null) return a;
    Map<String, BObject> m = new LinkedHashMap<>(a.map);
    m.putAll(b.map);
    return new BFacets(m);
  }

  public static BFacets make(BFacets a, String name, BObject v) { return make(a, make(name, v)); }

  public static BFacets makeRemove(BFacets a, String name)
  {
    Map<String, BObject> m = new LinkedHashMap<>(a.map);
    m.remove(name);
    return new BFacets(m);
  }

  /** The facets of an encoded string. */
  public static BFacets make(String encoded)
  {
    try { return (BFacets)NULL.decodeFromString(encoded); }
    catch (IOException e) { throw new BajaRuntimeException(e.getMessage(), e); }
  }

  public static BFacets make(Map<String, ? extends BObject> m) { return new BFacets(new LinkedHashMap<>(m)); }

  private BFacets(Map<String, BObject> map) { this.map = map; }

  /** As a context, facets answer themselves. */
  public BFacets getFacets() { return this; }

  public BObject getFacet(String name) { return map.get(name); }

  /** "name=value" pairs joined by ", ". */
  public String toString(Context cx)
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, BObject> e : map.entrySet()) sb.append(sb.length() > 0 ? ", " : "").append(e.getKey()).append('=').append(e.getValue());
    return sb.toString();
  }

  public BObject get(String name) { return map.get(name); }

  public BObject get(String name, BObject def) { BObject v = map.get(name); return v == null ? def : v; }

  public String gets(String name, String def) { BObject v = map.get(name); return v == null ? def : v instanceof BString ? ((BString)v).getString() : v.toString(); }

  public int geti(String name, int def) { BObject v = map.get(name); return v instanceof BNumber ? ((BNumber)v).getInt() : def; }

  public double getd(String name, double def) { BObject v = map.get(name); return v instanceof BNumber ? ((BNumber)v).getDouble() : def; }

  public boolean getb(String name, boolean def) { BObject v = map.get(name); return v instanceof BBoolean ? ((BBoolean)v).getBoolean() : def; }

  public String[] list() { return map.keySet().toArray(new String[0]); }

  public boolean isNull() { return map.isEmpty(); }

  /** name=tag:value pairs joined by commas; the tag is s, b, i, l, f, d or the value's type spec. */
  public String encodeToString() throws IOException
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, BObject> e : map.entrySet())
    {
      // Pairs are joined by commas here, with names and values URL-encoded, while the framework's
      // own facets strings separate pairs with a vertical bar.
      if (sb.length() > 0) sb.append(',');
      BObject v = e.getValue();
      String tag = v instanceof BString ? "s" : v instanceof BBoolean ? "b" : v instanceof BInteger ? "i"
        : v instanceof BLong ? "l" : v instanceof BFloat ? "f" : v instanceof BDouble ? "d" : v.getType().toString();
      sb.append(enc(e.getKey())).append('=').append(tag).append(':').append(enc(((BSimple)v).encodeToString()));
    }
    return sb.toString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    Map<String, BObject> m = new LinkedHashMap<>();
    if (s.isEmpty()) return NULL;
    for (String pair : s.split(","))
    {
      int eq = pair.indexOf('='), colon = pair.lastIndexOf(':');
      if (eq < 0 || colon < eq) throw new IOException("bad facets: " + s);
      String tag = pair.substring(eq + 1, colon), val = dec(pair.substring(colon + 1));
      BSimple proto;
      switch (tag)
      {
        case "s": proto = BString.DEFAULT; break;
        case "b": proto = BBoolean.DEFAULT; break;
        case "i": proto = BInteger.DEFAULT; break;
        case "l": proto = BLong.DEFAULT; break;
        case "f": proto = BFloat.DEFAULT; break;
        case "d": proto = BDouble.DEFAULT; break;
        default: proto = (BSimple)Sys.getType(tag).getInstance();
      }
      m.put(dec(pair.substring(0, eq)), proto.decodeFromString(val));
    }
    return new BFacets(m);
  }

  private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

  private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

  public boolean equals(Object o) { return o instanceof BFacets && ((BFacets)o).map.equals(map); }

  public int hashCode() { return map.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFacets.class);

  private final Map<String, BObject> map;
}
