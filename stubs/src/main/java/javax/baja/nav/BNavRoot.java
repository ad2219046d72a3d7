// Stand-in for the framework's root of the navigation tree.
package javax.baja.nav;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's root of the navigation tree: it holds the navigation listeners
 * (this host fires no nav events of its own).
 */
public final class BNavRoot
  extends BObject
{
  public static final BNavRoot INSTANCE = new BNavRoot();

  private BNavRoot() { }

  public void addNavListener(NavListener l) { listeners.add(l); }
  public void removeNavListener(NavListener l) { listeners.remove(l); }

  public void fireNavEvent(NavEvent e) { for (NavListener l : listeners) l.navEvent(e); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNavRoot.class);

  private final List<NavListener> listeners = new CopyOnWriteArrayList<>();
}
