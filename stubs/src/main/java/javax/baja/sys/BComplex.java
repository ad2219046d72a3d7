// Stand-in for the framework's base of values made of slots (structs and components).
package javax.baja.sys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BComplex
  extends BValue
{
  public static final Type TYPE = Sys.loadType(BComplex.class);

////////////////////////////////////////////////////////////////
// Slot definitions
////////////////////////////////////////////////////////////////

  protected static Property newProperty(int flags, BValue def) { return newProperty(flags, def, null); }
  protected static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(declarer(), null, flags, def, facets); }
  protected static Property newProperty(int flags, boolean def) { return newProperty(flags, BBoolean.make(def), null); }
  protected static Property newProperty(int flags, boolean def, BFacets facets) { return newProperty(flags, BBoolean.make(def), facets); }
  protected static Property newProperty(int flags, int def) { return newProperty(flags, BInteger.make(def), null); }
  protected static Property newProperty(int flags, int def, BFacets facets) { return newProperty(flags, BInteger.make(def), facets); }
  protected static Property newProperty(int flags, long def, BFacets facets) { return newProperty(flags, BLong.make(def), facets); }
  protected static Property newProperty(int flags, float def, BFacets facets) { return newProperty(flags, BFloat.make(def), facets); }
  protected static Property newProperty(int flags, double def) { return newProperty(flags, BDouble.make(def), null); }
  protected static Property newProperty(int flags, double def, BFacets facets) { return newProperty(flags, BDouble.make(def), facets); }
  protected static Property newProperty(int flags, String def) { return newProperty(flags, BString.make(def), null); }
  protected static Property newProperty(int flags, String def, BFacets facets) { return newProperty(flags, BString.make(def), facets); }

  /** The class whose static initializer is declaring the slot. */
  static Class<?> declarer()
  {
    return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).walk(s ->
      s.filter(f -> f.getMethodName().equals("<clinit>")).map(StackWalker.StackFrame::getDeclaringClass)
       .findFirst().orElse(BComplex.class));
  }

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  public final BComplex getParent() { return parent; }

  public final Property getPropertyInParent() { return propInParent; }

  public String getName() { return propInParent == null ? null : propInParent.getName(); }

  public String getDisplayName(Context cx)
  {
    String n = getName();
    if (n != null && parent instanceof BComponent) return ((BComponent)parent).getDisplayName(propInParent, cx);
    return n == null ? getType().getTypeName() : javax.baja.naming.SlotPath.unescape(n);
  }

  public BComponent getParentComponent()
  {
    for (BComplex p = parent; p != null; p = p.parent)
      if (p instanceof BComponent) return (BComponent)p;
    return null;
  }

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  final SlotMap frozen() { return SlotMap.of(getClass()); }

  public final Slot getSlot(String name)
  {
    Slot s = frozen().byName.get(name);
    if (s == null && dynamic != null)
      for (Property p : dynamic) if (p.name.equals(name)) return p;
    return s;
  }

  public final Property getProperty(String name) { Slot s = getSlot(name); return s instanceof Property ? (Property)s : null; }
  public final Action getAction(String name) { Slot s = getSlot(name); return s instanceof Action ? (Action)s : null; }
  public final Topic getTopic(String name) { Slot s = getSlot(name); return s instanceof Topic ? (Topic)s : null; }

  /** The slot of this object that stands for the given one (same name, this class's default). */
  final Slot slot(Slot s)
  {
    if (s == null) throw new NullPointerException("slot");
    Slot mine = getSlot(s.getName());
    if (mine == null) throw new NoSuchSlotException(getType() + "." + s.getName());
    return mine;
  }

  public final Slot[] getSlotsArray()
  {
    List<Slot> all = new ArrayList<>(frozen().slots);
    if (dynamic != null) all.addAll(dynamic);
    return all.toArray(new Slot[0]);
  }

  public final Property[] getPropertiesArray() { return filter(getSlotsArray(), Property.class, true, true); }
  public final Property[] getFrozenPropertiesArray() { return filter(getSlotsArray(), Property.class, true, false); }
  public final Property[] getDynamicPropertiesArray() { return filter(getSlotsArray(), Property.class, false, true); }
  public final Action[] getActionsArray() { return filter(getSlotsArray(), Action.class, true, true); }
  public final Topic[] getTopicsArray() { return filter(getSlotsArray(), Topic.class, true, true); }

  public final SlotCursor<Property> getProperties() { return new SlotCursor<>(this, getPropertiesArray()); }

  public boolean isNull() { return false; }

  /** Loads the slots (all are loaded here). */
  public BComplex loadSlots() { return this; }

  public final int getSlotCount() { return getSlotsArray().length; }
  public final SlotCursor<Slot> getSlots() { return new SlotCursor<>(this, getSlotsArray()); }

  @SuppressWarnings("unchecked")
  private static <T extends Slot> T[] filter(Slot[] all, Class<T> kind, boolean frozen, boolean dyn)
  {
    List<T> out = new ArrayList<>();
    for (Slot s : all)
      if (kind.isInstance(s) && (s.isFrozen() ? frozen : dyn)) out.add((T)s);
    return out.toArray((T[])java.lang.reflect.Array.newInstance(kind, 0));
  }

  public int getFlags(Slot s)
  {
    Slot mine = slot(s);
    Integer f = flags == null ? null : flags.get(mine.getName());
    return f == null ? mine.getFlags() : f;
  }

  public void setFlags(Slot s, int f) { setFlags(s, f, null); }

  /**
   * Changing flags here raises no event, while the framework sends a component's subscribers a
   * flags-changed event.
   */
  public void setFlags(Slot s, int f, Context cx)
  {
    if (flags == null) flags = new HashMap<>();
    flags.put(slot(s).getName(), f);
  }

  /** The facets of this complex's slot of that name, else the slot's own. */
  public BFacets getSlotFacets(Slot s) { Slot mine = getSlot(s.getName()); return (mine != null ? mine : s).getFacets(); }

////////////////////////////////////////////////////////////////
// Values
////////////////////////////////////////////////////////////////

  public final BValue get(String name)
  {
    Property p = getProperty(name);
    return p == null ? null : get(p);
  }

  public final BValue get(Property prop)
  {
    Property p = (Property)slot(prop);
    String n = p.getName();
    if (values == null) values = new HashMap<>();
    BValue v = values.get(n);
    if (v == null && !values.containsKey(n))
    {
      v = p.def instanceof BComplex ? p.def.newCopy() : p.def;
      values.put(n, v);
      adopt(v, p);
    }
    return v;
  }

  public final void set(String name, BValue v) { set(getProperty(name), v, null); }

  public final void set(Property prop, BValue v) { set(prop, v, null); }

  public final void set(Property prop, BValue v, Context cx)
  {
    Property p = (Property)slot(prop);
    BValue old = get(p);
    if (old == v || old instanceof BSimple && old.equivalent(v)) return;   // an equal value is no change
    checkSet(p, v, cx);
    values.put(p.getName(), v);
    disown(old);
    adopt(v, p);
    valueChanged(p, old, cx);
  }

  /** Hook: a component may refuse a change; one that is an IPropertyValidator is asked. */
  void checkSet(Property p, BValue v, Context cx)
  {
    IPropertyValidator pv = this instanceof IPropertyValidator ? ((IPropertyValidator)this).getPropertyValidator(p, cx) : null;
    if (pv != null) pv.validateSet(this, p, v, cx);
  }

  void adopt(BValue v, Property p)
  {
    if (v instanceof BComplex)
    {
      BComplex c = (BComplex)v;
      c.parent = this;
      c.propInParent = p;
    }
  }

  void disown(BValue v)
  {
    if (v instanceof BComplex && ((BComplex)v).parent == this)
    {
      ((BComplex)v).parent = null;
      ((BComplex)v).propInParent = null;
    }
  }

  /** A change inside a struct is a change of the struct's property in its parent. */
  void valueChanged(Property p, BValue old, Context cx)
  {
    if (parent != null) parent.valueChanged(propInParent, parent.get(propInParent), cx);
  }

  public final boolean getBoolean(Property p) { BValue v = get(p); return v instanceof BBoolean ? ((BBoolean)v).getBoolean() : Boolean.parseBoolean(String.valueOf(v)); }
  public final int getInt(Property p) { return (int)number(p).getLong(); }
  public final long getLong(Property p) { return number(p).getLong(); }
  public final float getFloat(Property p) { return (float)number(p).getDouble(); }
  public final double getDouble(Property p) { return number(p).getDouble(); }
  public final String getString(Property p) { BValue v = get(p); return v instanceof BString ? ((BString)v).getString() : String.valueOf(v); }

  private BNumber number(Property p)
  {
    BValue v = get(p);
    if (v instanceof BNumber) return (BNumber)v;
    if (v instanceof BEnum) return BInteger.make(((BEnum)v).getOrdinal());
    return BDouble.make(Double.parseDouble(String.valueOf(v)));
  }

  public final void setBoolean(Property p, boolean v) { setBoolean(p, v, null); }
  public final void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public final void setInt(Property p, int v) { setInt(p, v, null); }
  public final void setInt(Property p, int v, Context cx) { setNumber(p, v, cx); }
  public final void setLong(Property p, long v) { setLong(p, v, null); }
  public final void setLong(Property p, long v, Context cx) { setNumber(p, v, cx); }
  public final void setFloat(Property p, float v) { setFloat(p, v, null); }
  public final void setFloat(Property p, float v, Context cx) { setNumber(p, v, cx); }
  public final void setDouble(Property p, double v) { setDouble(p, v, null); }
  public final void setDouble(Property p, double v, Context cx) { setNumber(p, v, cx); }
  public final void setString(Property p, String v) { setString(p, v, null); }
  public final void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }

  /** A number keeps the kind of number its property holds. */
  private void setNumber(Property p, double v, Context cx)
  {
    BValue cur = get(p);
    BValue nv;
    if (cur instanceof BInteger) nv = BInteger.make((int)v);
    else if (cur instanceof BLong) nv = BLong.make((long)v);
    else if (cur instanceof BFloat) nv = BFloat.make((float)v);
    else nv = BDouble.make(v);
    set(p, nv, cx);
  }

////////////////////////////////////////////////////////////////
// Dynamic slots (public on BComponent)
////////////////////////////////////////////////////////////////

  Property addSlot(String name, BValue v, int f, BFacets facets, Context cx)
  {
    if (name == null || name.endsWith("?"))
    {
      String base = name == null ? v.getType().getTypeName() : name.substring(0, name.length() - 1);
      name = base;
      for (int i = 1; getSlot(name) != null; i++) name = base + i;
    }
    if (getSlot(name) != null) throw new DuplicateSlotException(name);
    Property p = new Property(null, name, f, v, facets);
    if (dynamic == null) dynamic = new ArrayList<>();
    if (values == null) values = new HashMap<>();
    dynamic.add(p);
    values.put(name, v);
    adopt(v, p);
    return p;
  }

  void removeSlot(Property p)
  {
    dynamic.remove(p);
    disown(values.remove(p.getName()));
  }

  void reorderSlots(Property[] order)
  {
    if (dynamic == null) return;
    List<Property> re = new ArrayList<>();
    for (Property p : order) if (p.isDynamic() && dynamic.contains(p)) re.add(p);
    for (Property p : dynamic) if (!re.contains(p)) re.add(p);
    dynamic = re;
  }

  void moveSlot(Property p, boolean top)
  {
    Property mine = (Property)slot(p);
    if (dynamic == null || !dynamic.remove(mine)) return;
    if (top) dynamic.add(0, mine); else dynamic.add(mine);
  }

  void renameSlot(Property p, String newName)
  {
    if (getSlot(newName) != null) throw new DuplicateSlotException(newName);
    BValue v = values.remove(p.name);
    p.name = newName;
    values.put(newName, v);
  }

////////////////////////////////////////////////////////////////
// Copy
////////////////////////////////////////////////////////////////

  public BValue newCopy()
  {
    BComplex copy;
    try
    {
      java.lang.reflect.Constructor<? extends BComplex> c = getClass().getDeclaredConstructor();
      c.setAccessible(true);
      copy = c.newInstance();
    }
    catch (Exception e) { throw new BajaRuntimeException("cannot copy " + getType(), e); }
    for (Property p : getPropertiesArray())
    {
      BValue v = get(p);
      BValue vc = v == null ? null : v.newCopy();
      if (p.isDynamic()) copy.addSlot(p.getName(), vc, p.flags, p.facets, null);
      else { if (copy.values == null) copy.values = new HashMap<>(); copy.values.put(p.getName(), vc); copy.adopt(vc, (Property)copy.slot(p)); }
    }
    if (flags != null) copy.flags = new HashMap<>(flags);
    return copy;
  }

  public boolean equivalent(Object o)
  {
    if (o == null || o.getClass() != getClass()) return false;
    BComplex c = (BComplex)o;
    for (Property p : getPropertiesArray())
    {
      Property q = c.getProperty(p.getName());
      if (q == null) return false;
      BValue a = get(p), b = c.get(q);
      if (a == null ? b != null : !a.equivalent(b)) return false;
    }
    return c.getPropertiesArray().length == getPropertiesArray().length;
  }

  public String toString(Context cx) { return getType().getTypeName(); }

  public String toString() { return toString(null); }

  BComplex parent;
  Property propInParent;
  Map<String, BValue> values;
  List<Property> dynamic;
  Map<String, Integer> flags;
}
