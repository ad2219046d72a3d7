// Stand-in plumbing: the frozen slots of a class, read from its static Property/Action/Topic fields.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SlotMap
{
  static SlotMap of(Class<?> c)
  {
    SlotMap m = cache.get(c);
    if (m != null) return m;
    m = new SlotMap();
    boolean complete = true;
    Class<?> sup = c.getSuperclass();
    if (sup != null && BComplex.class.isAssignableFrom(sup))
    {
      SlotMap p = of(sup);
      complete = p.complete;
      m.slots.addAll(p.slots);
      m.byName.putAll(p.byName);
    }
    for (Field f : c.getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType())) continue;
      Slot s;
      try { f.setAccessible(true); s = (Slot)f.get(null); }
      catch (Exception e) { s = null; }
      if (s == null) { complete = false; continue; }
      if (s.name == null) s.name = f.getName();
      Slot old = m.byName.get(s.name);
      // A same-name field in a subclass overrides the inherited slot (its default), in place.
      if (old != null) m.slots.set(m.slots.indexOf(old), s);
      else m.slots.add(s);
      m.byName.put(s.name, s);
    }
    m.complete = complete;
    if (complete) cache.put(c, m);
    return m;
  }

  final List<Slot> slots = new ArrayList<>();
  final Map<String, Slot> byName = new HashMap<>();
  boolean complete;

  private static final Map<Class<?>, SlotMap> cache = new ConcurrentHashMap<>();
}
