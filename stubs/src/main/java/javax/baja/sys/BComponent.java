// Stand-in for the framework's component.
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;

/**
 * Dynamic slots, actions, topics, links, subscribers and the running lifecycle inside the station.
 */
public class BComponent
  extends BComplex
  implements BIPropertyContainer, javax.baja.nav.BINavNode, javax.baja.category.BICategorizable, javax.baja.security.BIProtected
{
  public BComponent() { }

  public static final Type TYPE = Sys.loadType(BComponent.class);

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

  public final void remove(String name, Context cx) { Property p = getProperty(name); if (p == null) throw new NoSuchSlotException(name); remove(p, cx); }

  public final void remove(Property prop, Context cx)
  {
    Property p = (Property)slot(prop);
    if (p.isFrozen()) throw new IllegalArgumentException("cannot remove frozen slot " + p);
    BValue v = get(p);
    if (v instanceof BComponent) ((BComponent)v).stop();
    if (v instanceof BLink) ((BLink)v).source.links.remove(v);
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
    propagate(p, v, cx);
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
    if (this instanceof BAbstractService && !((BAbstractService)this).licensed()) return;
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
    BValue r = doInvoke(a, arg, cx);
    propagate(a, arg, cx);
    return r;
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
    propagate(t, event, cx);
    for (Subscriber s : subscribers) s.event(new BComponentEvent(BComponentEvent.TOPIC_FIRED, this, t, event, cx));
  }

  private void fire(int id, Slot s, Context cx)
  {
    if (subscribers.isEmpty()) return;
    BComponentEvent e = new BComponentEvent(id, this, s, id == BComponentEvent.PROPERTY_CHANGED && s instanceof Property ? get((Property)s) : null, cx);
    for (Subscriber sub : subscribers) sub.event(e);
  }

////////////////////////////////////////////////////////////////
// Links
////////////////////////////////////////////////////////////////

  public final BLink linkTo(BComponent source, Slot sourceSlot, Slot targetSlot) { return linkTo(null, source, sourceSlot, targetSlot); }

  /**
   * Links the source's slot to this component's slot: a changed property, fired topic or invoked
   * action reaches it; a property's current value of the target's type reaches it at once. The link
   * is a hidden dynamic property of this component ("link" when no name is given); removing it ends
   * the link.
   */
  public final BLink linkTo(String name, BComponent source, Slot sourceSlot, Slot targetSlot)
  {
    BLink l = new BLink(source, source.slot(sourceSlot), this, slot(targetSlot));
    source.links.add(l);
    add(name == null ? "link?" : name, l, Flags.HIDDEN | Flags.TRANSIENT);
    BValue v = l.sourceSlot instanceof Property ? source.get((Property)l.sourceSlot) : null;
    if (v != null && l.targetSlot instanceof Property && v.getType().is(((Property)l.targetSlot).getType())) l.propagate(v, null);
    return l;
  }

  /** What the source slot changed to, fired or was invoked with reaches the links from it. */
  private void propagate(Slot source, BValue v, Context cx)
  {
    for (BLink l : links)
      if (l.sourceSlot.getName().equals(source.getName())) l.propagate(v, cx);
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

  /**
   * Leasing does nothing in this stub, whereas in the framework a lease keeps the component
   * subscribed for a limited time.
   */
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

  public BOrd getSlotPathOrd() { SlotPath p = getSlotPath(); return p == null ? BOrd.NULL : BOrd.make(p.toString()); }

  public BOrd getOrdInSession() { return getSlotPathOrd(); }

  public BOrd getNavOrd() { SlotPath p = getSlotPath(); return p == null ? BOrd.NULL : BOrd.make("station:|" + p); }

  public BOrd getAbsoluteOrd() { return getNavOrd(); }

  /** The slot path without its scheme, e.g. "/Services/WebService". */
  public String toPathString() { SlotPath p = getSlotPath(); return p == null ? null : p.getBody(); }

  public final void setDisplayName(Slot s, javax.baja.util.BFormat name, Context cx) { displayNames.put(slot(s).getName(), name); }

  /** The slot's display name: the one set for it, else its unescaped name. */
  public String getDisplayName(Slot s, Context cx)
  {
    javax.baja.util.BFormat f = displayNames.get(s.getName());
    return f != null ? f.format(this, cx) : SlotPath.unescape(s.getName());
  }

  /** The log of the component's module. */
  public java.util.logging.Logger getLogger() { return java.util.logging.Logger.getLogger(getType().getModuleName()); }

  /** The lexicon of the component's module. */
  public javax.baja.util.Lexicon getLexicon() { return javax.baja.util.Lexicon.make(getType()); }

  public final String getHandle() { return Integer.toHexString(System.identityHashCode(this)); }

  public String toString(Context cx)
  {
    String n = getName();
    return n != null ? getDisplayName(cx) : getType().getTypeName();
  }

////////////////////////////////////////////////////////////////
// Facets, order
////////////////////////////////////////////////////////////////

  /** Sets the facets of a dynamic slot. */
  public final void setFacets(Slot s, BFacets facets, Context cx)
  {
    Slot mine = slot(s);
    if (mine.isFrozen()) throw new IllegalArgumentException("cannot set facets of frozen slot " + mine);
    mine.facets = facets == null ? BFacets.NULL : facets;
    // This stub reports new facets to subscribers as a property change, while the framework sends
    // a facets-changed event.
    fire(BComponentEvent.PROPERTY_CHANGED, mine, cx);
  }

  /** Puts the dynamic properties in the given order. */
  public final void reorder(Property[] order) { reorderSlots(order); fire(BComponentEvent.PROPERTY_REORDERED, null, null); }
  public final void reorderToTop(Property p) { moveSlot(p, true); fire(BComponentEvent.PROPERTY_REORDERED, null, null); }
  public final void reorderToBottom(Property p) { moveSlot(p, false); fire(BComponentEvent.PROPERTY_REORDERED, null, null); }

  /** Framework access by number; 1 answers the slot map, whose broker properties are all loaded here. */
  public Object fw(int x) { return x == 1 ? new com.tridium.sys.schema.ComponentSlotMap(this) : null; }

////////////////////////////////////////////////////////////////
// Session, space, navigation
////////////////////////////////////////////////////////////////

  /** The session of the station this component is mounted in, or null. */
  public javax.baja.naming.BISession getSession()
  {
    BStation st = getStation();
    return st == null ? null : com.tridium.fox.sys.BFoxSession.of(st);
  }

  /** The component space of the station this component is mounted in, or null. */
  public javax.baja.space.BComponentSpace getComponentSpace()
  {
    javax.baja.naming.BISession s = getSession();
    return s == null ? null : ((com.tridium.fox.sys.BFoxSession)s).getComponentSpace();
  }

  public String getNavName() { return getName(); }
  public String getNavDisplayName(Context cx) { return getDisplayName(cx); }
  public javax.baja.nav.BINavNode getNavParent()
  {
    if (getParent() instanceof BComponent) return (BComponent)getParent();
    return getComponentSpace();
  }
  public boolean hasNavChildren() { return getChildComponents().length > 0; }
  public javax.baja.nav.BINavNode[] getNavChildren() { return getChildComponents(); }
  public BIcon getNavIcon() { return getIcon(); }

////////////////////////////////////////////////////////////////
// Categories and permissions
////////////////////////////////////////////////////////////////

  public javax.baja.category.BCategoryMask getCategoryMask() { return categoryMask; }

  public final void setCategoryMask(javax.baja.category.BCategoryMask mask, Context cx)
  {
    categoryMask = mask == null ? javax.baja.category.BCategoryMask.NULL : mask;
    // This stub reports a new category mask as a property change with no slot, while the framework
    // sends a recategorized event.
    fire(BComponentEvent.PROPERTY_CHANGED, null, cx);
  }

  /** Its own mask, else the nearest parent's. */
  public javax.baja.category.BCategoryMask getAppliedCategoryMask()
  {
    if (!categoryMask.isNull() || getParentComponent() == null) return categoryMask;
    return getParentComponent().getAppliedCategoryMask();
  }

  /** The permissions of the context's user on this component; all without a user. */
  public javax.baja.security.BPermissions getPermissions(Context cx)
  {
    javax.baja.user.BUser u = cx == null ? null : cx.getUser();
    return u == null ? javax.baja.security.BPermissions.all : u.getPermissionsFor(this);
  }

  private javax.baja.category.BCategoryMask categoryMask = javax.baja.category.BCategoryMask.NULL;
  private volatile boolean running;
  private final java.util.Map<String, javax.baja.util.BFormat> displayNames = new java.util.concurrent.ConcurrentHashMap<>();
  final List<BLink> links = new CopyOnWriteArrayList<>();
  final CopyOnWriteArrayList<Subscriber> subscribers = new CopyOnWriteArrayList<>();
}
