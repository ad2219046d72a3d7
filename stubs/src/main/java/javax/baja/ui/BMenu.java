// Stand-in for the framework's menu.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.pane.BGridPane;

/**
 * Stand-in for the framework's menu. Opening one is modal: it shows its commands as buttons and
 * closes when one is pressed (which then runs) or on Cancel.
 */
public class BMenu
  extends BWidget
{
  public BMenu() { this(""); }
  public BMenu(String text) { this.text = text; }

  public String getText() { return text; }

  public void add(String name, Command cmd) { items.add(cmd); }
  public void add(String name, BWidget w) { if (w instanceof BMenu || w instanceof BSeparator) items.add(w); else super.add(name, w); }

  /** A menu item adds its command. */
  public void add(String name, BWidget w, javax.baja.sys.Context cx) { if (w instanceof BActionMenuItem) items.add(((BActionMenuItem)w).getCommand()); else add(name, w); }

  public Object[] getItems() { return items.toArray(); }

  public boolean isOpen() { return open; }

  public void open(BWidget owner, double x, double y)
  {
    BGridPane pane = new BGridPane(1);
    Command[] picked = new Command[1];
    BDialog dlg = new BDialog(owner, text, pane, BDialog.CANCEL);
    for (Object o : items)
    {
      if (!(o instanceof Command)) continue;
      Command c = (Command)o;
      BButton b = new BButton(new Command(owner, c.getDisplayLabel())
        { public CommandArtifact doInvoke() { picked[0] = c; dlg.close(BDialog.OK); return null; } });
      b.setEnabled(c.isEnabled());
      pane.add(null, b);
    }
    open = true;
    try { dlg.open(); }
    finally { open = false; }
    if (owner instanceof MenuCloseListener) ((MenuCloseListener)owner).menuClosed(this);
    if (picked[0] != null) picked[0].invoke();
  }

  /** Told when a menu it opened closes. */
  public interface MenuCloseListener
  {
    void menuClosed(BMenu menu);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMenu.class);

  private final String text;
  private final List<Object> items = new ArrayList<>();
  private boolean open;
}
