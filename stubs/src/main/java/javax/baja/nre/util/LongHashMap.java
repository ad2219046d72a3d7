// Stand-in for the framework's map keyed by long.
package javax.baja.nre.util;

import java.util.HashMap;

public class LongHashMap
{
  public Object get(long key) { return map.get(key); }

  public Object put(long key, Object value) { return map.put(key, value); }

  public int size() { return map.size(); }

  private final HashMap<Long, Object> map = new HashMap<>();
}
