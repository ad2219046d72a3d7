// Stand-in for the framework's component: dynamic slots, actions, topics, links, subscribers and
// the running lifecycle inside the station.
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;

public class BComponent
  extends BComplex
  implements javax.baja.nav.BINavNode
{
  public BComponent() { }

////////////////////////////////////////////////////////////////
// Slot definitions
////////////////////////////////////////////////////////////////

  protected static Action newAction(int flags) { return new Action(declarer(), null, flags, null, null); }
  protected static Action newAction(int flags, BFacets facets) { return new Action(declarer(), null, flags, null, facets); }
  protected static Action newAction(int flags, BValue paramDefault, BFacets facets) { return new Action(declarer(), null, flags, paramDefault, facets); }
  protected static Topic newTopic(int flags) { return new Topic(declarer(), null, flags, null); }
  protected static Topic newTopic(int flags, BFacets facets) { return new Topic(declarer(), null, flags, facets); }

////////////////////////////////////////////////////////////////
// Dynamic slots
////////////////////////////////////////////////////////////////

  public final Property add(String name, BValue v) { return add(name, v, 0, null, null); }
  public final Property add(String name, BValue v, int flags) { return add(name, v, flags, null, null); }
  public final Property add(String name, BValue v, Context cx) { return add(name, v, 0, null, cx); }
  public final Property add(String name, BValue v, int flags, Context cx) { return add(name, v, flags, null, cx); }

  public final Property add(String name, BValue v, int flags, BFacets facets, Context cx)
  {
    if (v instanceof BComponent && !((BComponent)v).isParentLegal(this))
      throw new IllegalChildException(v.getType() + " not legal under " + getType());
    if (v instanceof BComponent && !isChildLegal((BComponent)v))
      throw new IllegalChildException(v.getType() + " not legal under " + getType());
    Property p = addSlot(name, v, flags, facets, cx);
    if (isRunning() && v instanceof BComponent) ((BComponent)v).start();
    if (isRunning()) added(p, cx);
    fire(BComponentEvent.PROPERTY_ADDED, p, cx);
    return p;
  }

  public final void remove(String name) { remove(getProperty(name), null); }
  public final void remove(Property p) { remove(p, null); }
  public final void remove(BComplex child) { remove(child.getPropertyInParent(), null); }

  public final void remove(Property prop, Context cx)
  {
    Property p = (Property)slot(prop);
    if (p.isFrozen()) throw new IllegalArgumentException("cannot remove frozen slot " + p);
    BValue v = get(p);
    if (v instanceof BComponent) ((BComponent)v).stop();
    removeSlot(p);
    if (isRunning()) removed(p, v, cx);
    fire(BComponentEvent.PROPERTY_REMOVED, p, cx);
  }

  /** Removes every dynamic property. */
  public final void removeAll() { removeAll(null); }

  public final void removeAll(Context cx) { for (Property p : getDynamicPropertiesArray()) remove(p, cx); }

  public final void rename(Property prop, String newName) { rename(prop, newName, null); }

  public final void rename(Property prop, String newName, Context cx)
  {
    Property p = (Property)slot(prop);
    if (p.isFrozen()) throw new IllegalArgumentException("cannot rename frozen slot " + p);
    String old = p.getName();
    renameSlot(p, newName);
    if (isRunning()) renamed(p, old, cx);
    fire(BComponentEvent.PROPERTY_RENAMED, p, cx);
  }

  @SuppressWarnings("unchecked")
  public final <T> T[] getChildren(Class<T> c)
  {
    List<T> out = new ArrayList<>();
    for (Property p : getPropertiesArray())
    {
      BValue v = get(p);
      if (c.isInstance(v)) out.add((T)v);
    }
    return out.toArray((T[])java.lang.reflect.Array.newInstance(c, out.size()));
  }

  public final BComponent[] getChildComponents() { return getChildren(BComponent.class); }

  public boolean isParentLegal(BComponent parent) { return true; }

  public boolean isChildLegal(BComponent child) { return true; }

////////////////////////////////////////////////////////////////
// Callbacks
////////////////////////////////////////////////////////////////

  public void started() throws Exception { }
  public void descendantsStarted() throws Exception { }
  public void stopped() throws Exception { }
  public void changed(Property p, Context cx) { }
  public void added(Property p, Context cx) { }
  public void removed(Property p, BValue oldValue, Context cx) { }
  public void renamed(Property p, String oldName, Context cx) { }
  public void subscribed() { }
  public void unsubscribed() { }

  void valueChanged(Property p, BValue old, Context cx)
  {
    BValue v = get(p);
    if (running && old != v)
    {
      if (old instanceof BComponent) ((BComponent)old).stop();
      if (v instanceof BComponent) ((BComponent)v).start();
    }
    if (running) changed(p, cx);
    fire(BComponentEvent.PROPERTY_CHANGED, p, cx);
    for (BLink l : links)
      if (l.sourceSlot.getName().equals(p.getName())) l.propagate(v, cx);
  }

////////////////////////////////////////////////////////////////
// Lifecycle
////////////////////////////////////////////////////////////////

  public final boolean isRunning() { return running; }

  public final boolean isMounted() { return getStation() != null; }

  /** Starts this component and its component children, depth first, then calls descendantsStarted. */
  public final void start()
  {
    if (running) return;
    startTree();
    descendants(this);
  }

  private void startTree()
  {
    running = true;
    if (this instanceof BIService) { Sys.services.add(this); com.tridium.sys.service.ServiceManager.fire(this, 0); }
    try { started(); }
    catch (Exception e) { log("started", e); }
    for (BComponent c : getChildComponents()) c.startTree();
  }

  private static void descendants(BComponent c)
  {
    for (BComponent k : c.getChildComponents()) descendants(k);
    try { c.descendantsStarted(); }
    catch (Exception e) { log("descendantsStarted", e); }
  }

  public final void stop()
  {
    if (!running) return;
    for (BComponent c : getChildComponents()) c.stop();
    running = false;
    if (Sys.services.remove(this)) com.tridium.sys.service.ServiceManager.fire(this, 1);
    try { stopped(); }
    catch (Exception e) { log("stopped", e); }
  }

  static void log(String what, Throwable e)
  {
    System.err.println(what + ": " + e);
  }

////////////////////////////////////////////////////////////////
// Actions and topics
////////////////////////////////////////////////////////////////

  public final BValue invoke(Action a, BValue arg) { return invoke(a, arg, null); }

  /** Calls doXxx(arg, cx), doXxx(arg), doXxx(cx) or doXxx() and answers its result. */
  public final BValue invoke(Action action, BValue arg, Context cx)
  {
    Action a = (Action)slot(action);
    if (arg == null && a.paramDefault != null) arg = a.paramDefault;
    return doInvoke(a, arg, cx);
  }

  BValue doInvoke(Action a, BValue arg, Context cx)
  {
    String n = a.getName();
    String m = "do" + Character.toUpperCase(n.charAt(0)) + n.substring(1);
    for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
      for (Method meth : c.getDeclaredMethods())
      {
        if (!meth.getName().equals(m)) continue;
        Class<?>[] pt = meth.getParameterTypes();
        Object[] args = new Object[pt.length];
        boolean ok = true;
        for (int i = 0; i < pt.length && ok; i++)
        {
          if (Context.class.isAssignableFrom(pt[i])) args[i] = cx;
          else if (arg == null || pt[i].isInstance(arg)) args[i] = arg;
          else ok = false;
        }
        if (!ok) continue;
        try
        {
          meth.setAccessible(true);
          Object r = meth.invoke(this, args);
          return r instanceof BValue ? (BValue)r : null;
        }
        catch (InvocationTargetException e)
        {
          Throwable t = e.getCause();
          if (t instanceof RuntimeException) throw (RuntimeException)t;
          if (t instanceof Error) throw (Error)t;
          throw new BajaRuntimeException(t.toString(), t);
        }
        catch (IllegalAccessException e) { throw new BajaRuntimeException(e.toString(), e); }
      }
    throw new BajaRuntimeException("no method " + getClass().getName() + "." + m);
  }

  public final void fire(Topic topic, BValue event, Context cx)
  {
    Topic t = (Topic)slot(topic);
    for (BLink l : links)
      if (l.sourceSlot.getName().equals(t.getName())) l.propagate(event, cx);
    for (Subscriber s : subscribers) s.event(new BComponentEvent(BComponentEvent.TOPIC_FIRED, this, t, event, cx));
  }

  private void fire(int id, Slot s, Context cx)
  {
    if (subscribers.isEmpty()) return;
    BComponentEvent e = new BComponentEvent(id, this, s, id == BComponentEvent.PROPERTY_CHANGED ? get((Property)s) : null, cx);
    for (Subscriber sub : subscribers) sub.event(e);
  }

////////////////////////////////////////////////////////////////
// Links
////////////////////////////////////////////////////////////////

  public final BLink linkTo(BComponent source, Slot sourceSlot, Slot targetSlot) { return linkTo(null, source, sourceSlot, targetSlot); }

  /** Links the source's slot to this component's slot: a changed property or fired topic reaches it. */
  public final BLink linkTo(String name, BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    BLink l = new BLink(source, source.slot(sourceSlot), this, slot(targetSlot));
    source.links.add(l);
    return l;
  }

  void subscribe(Subscriber s)
  {
    if (subscribers.addIfAbsent(s) && subscribers.size() == 1) subscribed();
  }

  void unsubscribe(Subscriber s)
  {
    if (subscribers.remove(s) && subscribers.isEmpty()) unsubscribed();
  }

  public final boolean isSubscribed() { return !subscribers.isEmpty(); }

  public final void lease() { }
  public final void lease(int depth) { }
  public final void lease(int depth, long time) { }

////////////////////////////////////////////////////////////////
// Space
////////////////////////////////////////////////////////////////

  public BStation getStation()
  {
    BComplex c = this;
    while (c.getParent() != null) c = c.getParent();
    return c instanceof BStation ? (BStation)c : null;
  }

  public final SlotPath getSlotPath()
  {
    if (getParent() == null) return this instanceof BStation ? new SlotPath("slot:/") : null;
    List<String> names = new ArrayList<>();
    BComplex c = this;
    while (c.getParent() != null) { names.add(0, c.getName()); c = c.getParent(); }
    return new SlotPath("slot:/" + String.join("/", names));
  }

  public BOrd getOrdInSession() { SlotPath p = getSlotPath(); return p == null ? BOrd.NULL : BOrd.make(p.toString()); }

  public BOrd getNavOrd() { SlotPath p = getSlotPath(); return p == null ? BOrd.NULL : BOrd.make("station:|" + p); }

  public BOrd getAbsoluteOrd() { return getNavOrd(); }

  /** The slot path without its scheme, e.g. "/Services/WebService". */
  public String toPathString() { SlotPath p = getSlotPath(); return p == null ? null : p.getBody(); }

  public String getNavName() { return getName(); }

  public javax.baja.nav.BINavNode[] getNavChildren() { return getChildren(BComponent.class); }

  public final void setDisplayName(Slot s, javax.baja.util.BFormat name, Context cx) { displayNames.put(slot(s).getName(), name); }

  /** The slot's display name: the one set for it, else its unescaped name. */
  public String getDisplayName(Slot s, Context cx)
  {
    javax.baja.util.BFormat f = displayNames.get(s.getName());
    return f != null ? f.format(this, cx) : SlotPath.unescape(s.getName());
  }

  public final String getHandle() { return Integer.toHexString(System.identityHashCode(this)); }

  public String toString(Context cx)
  {
    String n = getName();
    return n != null ? getDisplayName(cx) : getType().getTypeName();
  }

  private volatile boolean running;
  private final java.util.Map<String, javax.baja.util.BFormat> displayNames = new java.util.concurrent.ConcurrentHashMap<>();
  final List<BLink> links = new CopyOnWriteArrayList<>();
  final CopyOnWriteArrayList<Subscriber> subscribers = new CopyOnWriteArrayList<>();
}
