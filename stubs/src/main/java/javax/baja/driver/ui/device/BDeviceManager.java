// Stand-in for the framework's device manager.
package javax.baja.driver.ui.device;

import com.tridium.ui.Screen;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BMenu;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.treetable.TreeTableSubject;
import javax.baja.workbench.component.table.ComponentTableSubject;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrState;

/**
 * The discovered devices (learn table, with the discovery job's bar) above the database table, the
 * popup commands of the selected rows, and the command bar. Its state is kept per ord: it is saved
 * when another view replaces it and restored when the ord is shown again.
 */
public abstract class BDeviceManager
  extends BAbstractManager
{
  protected MgrLearn makeLearn() { return null; }

  protected MgrState makeState() { return new DeviceState(); }

  public MgrLearn getLearn() { return learn; }

  public void doLoadValue(BObject value, Context cx)
  {
    try { super.doLoadValue(value, cx); }
    catch (RuntimeException e) { throw e; }
    catch (Exception e) { throw new javax.baja.sys.BajaRuntimeException(e.toString(), e); }
    if (learn == null) learn = makeLearn();
    if (learn != null) learn.load((BComponent)value);
    MgrState state = states.get(key());
    if (state != null) restore(state);
    setContent(new Pane());
  }

  public void deactivated()
  {
    MgrState state = makeState();
    save(state);
    states.put(key(), state);
  }

  private String key() { BOrd o = ((BComponent)getCurrentValue()).getNavOrd(); return getType() + " " + o; }

  private void save(MgrState s) { if (s instanceof DeviceState) ((DeviceState)s).save(this); }

  private void restore(MgrState s) { if (s instanceof DeviceState) ((DeviceState)s).restore(this); }

  /** The learn table and its job bar, the database table, the popup commands of the selections, the command bar. */
  class Pane
    extends BWidget
  {
    /**
     * Renders the manager as text lines and buttons on a Screen; the framework's manager lays out
     * these tables and commands as graphical widgets instead.
     */
    public void paintText(Screen s)
    {
      MgrController c = getController();
      c.updateCommands();
      s.line(getModel().getTableTitle());
      if (learn != null)
      {
        s.line("Discovered");
        if (learn.getJobBar() != null) learn.getJobBar().paintText(s);
        learn.getTable().paintText(s);
        Object[] sel = learn.getTable().getSelectedObjects();
        if (sel.length > 0) commands(s, c.makePopup(learn.getTable(), new TreeTableSubject(sel), new BMenu()));
        s.line("Database");
      }
      getModel().getTable().paintText(s);
      int[] rows = getModel().getTable().getSelection().getRows();
      if (rows.length > 0)
      {
        BComponent[] picked = new BComponent[rows.length];
        for (int i = 0; i < rows.length; i++) picked[i] = getModel().getTable().getComponentModel().getRows()[rows[i]];
        commands(s, c.makePopup(getModel().getTable(), new ComponentTableSubject(picked), new BMenu()));
      }
      StringBuilder bar = new StringBuilder();
      for (MgrController.IMgrCommand m : c.getCommands())
        bar.append(bar.length() > 0 ? " " : "").append(button(s, m.getCommand()));
      s.line(bar.toString());
    }

    private void commands(Screen s, BMenu menu)
    {
      StringBuilder sb = new StringBuilder();
      for (Object o : menu.getItems()) if (o instanceof Command) sb.append(sb.length() > 0 ? " " : "").append(button(s, (Command)o));
      if (sb.length() > 0) s.line(sb.toString());
    }

    private String button(Screen s, Command c)
    {
      return c.isEnabled() ? s.button(c.getDisplayLabel(), () -> { c.invoke(); }) : "(" + c.getDisplayLabel() + ")";
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceManager.class);

  private static final Map<String, MgrState> states = new ConcurrentHashMap<>();
  private MgrLearn learn;
}
