// Stand-in for the framework's two-way hash map: values are looked up by key and keys by value.
package com.tridium.collection;

import java.util.HashMap;
import java.util.Map;

public class SimpleBiHashMap<K, V>
{
  public void put(K key, V value)
  {
    V old = byKey.put(key, value);
    if (old != null) byValue.remove(old);
    byValue.put(value, key);
  }

  public V get(K key) { return byKey.get(key); }

  /** The key of the value, or null. */
  public K getByValue(V value) { return byValue.get(value); }

  private final Map<K, V> byKey = new HashMap<>();
  private final Map<V, K> byValue = new HashMap<>();
}
