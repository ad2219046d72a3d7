// Stand-in for the framework's server-side (Hx) view: a singleton agent holding the commands it registers; it writes itself as plain HTML and keeps what a form posted.
package javax.baja.hx;

import java.io.PrintWriter;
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

  /** The commands the page offers as buttons: the registered ones. */
  public Command[] getCommands(HxOp op) { return events.toArray(new Command[0]); }

  /** Writes the view of the request as HTML, inside the page's form: here its type alone. */
  public void write(HxOp op, PrintWriter out) throws Exception { out.println("<p>" + getType() + "</p>"); }

  /** Keeps what the request's form posted for this view: nothing here. */
  public void save(HxOp op) throws Exception { }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxView.class);

  private final List<Command> events = new CopyOnWriteArrayList<>();
}
