// Stand-in for the framework's view of a component.
package javax.baja.workbench.view;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's view of a component: it subscribes to the component it loads (and
 * to the components it registers) and hands their events to handleComponentEvent.
 */
public class BWbComponentView
  extends BWbView
{
  protected void doLoadValue(BObject value, Context cx) throws Exception { }

  public void stopped() throws Exception { subscriber.unsubscribeAll(); }

  public void registerForComponentEvents(BComponent c) { if (c != null) subscriber.subscribe(c); }

  public void registerForComponentEvents(BComponent[] cs, int depth) { for (BComponent c : cs) subscriber.subscribe(c, Math.max(1, depth)); }

  /** A job bar shows the job it loads (it reads the job when painted). */
  protected void attach(com.tridium.workbench.job.BJobBar bar) { }

  public void unregisterForComponentEvents(BComponent c) { subscriber.unsubscribe(c); }

  public void handleComponentEvent(BComponentEvent event) { repaint(); }

  /** Subscribes the loaded component unless the view registers its own. */
  protected void loaded(BObject value)
  {
    subscriber.unsubscribeAll();
    if (autoRegisterForComponentEvents && value instanceof BComponent) registerForComponentEvents((BComponent)value);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbComponentView.class);

  protected boolean autoRegisterForComponentEvents = true;

  private final Subscriber subscriber = new Subscriber()
  {
    public void event(BComponentEvent e) { handleComponentEvent(e); }
  };
}
