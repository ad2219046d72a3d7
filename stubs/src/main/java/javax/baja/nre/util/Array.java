// Stand-in for the framework's growable typed array.
package javax.baja.nre.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class Array<T>
  implements Iterable<T>
{
  public Array(Class<T> of) { this.of = of; }

  @SuppressWarnings("unchecked")
  public Array(T[] items) { this((Class<T>)items.getClass().getComponentType()); list.addAll(Arrays.asList(items)); }

  public Array<T> add(T item) { list.add(item); return this; }

  public Array<T> add(int index, T item) { list.add(index, item); return this; }

  public Array<T> addAll(T[] items) { list.addAll(Arrays.asList(items)); return this; }

  public Array<T> addAll(Array<T> items) { list.addAll(items.list); return this; }

  public T get(int i) { return list.get(i); }

  public T set(int i, T item) { return list.set(i, item); }

  public T remove(int i) { return list.remove(i); }

  public boolean remove(T item) { return list.remove(item); }

  public int size() { return list.size(); }

  public boolean isEmpty() { return list.isEmpty(); }

  public boolean contains(T item) { return list.contains(item); }

  public int indexOf(T item) { return list.indexOf(item); }

  public void clear() { list.clear(); }

  public Array<T> sort(java.util.Comparator<? super T> c) { list.sort(c); return this; }

  public T first() { return list.isEmpty() ? null : list.get(0); }

  public T last() { return list.isEmpty() ? null : list.get(list.size() - 1); }

  /** The items in an array of the element class. */
  @SuppressWarnings("unchecked")
  public T[] trim() { return list.toArray((T[])java.lang.reflect.Array.newInstance(of, list.size())); }

  public Iterator<T> iterator() { return list.iterator(); }

  private final Class<T> of;
  private final List<T> list = new ArrayList<>();
}
