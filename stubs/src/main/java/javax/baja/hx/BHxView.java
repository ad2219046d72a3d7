// Stand-in for the framework's server-side (Hx) view: a singleton agent holding the commands it registers; it writes no HTML.
package javax.baja.hx;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.sys.BSingleton;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BHxView
  extends BSingleton
{
  protected BHxView() { }

  /** Registers a command the browser can post to this view. */
  public void registerEvent(Command c) { events.add(c); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxView.class);

  private final List<Command> events = new CopyOnWriteArrayList<>();
}
