// Stand-in for the framework's button of recently used entries.
package javax.baja.ui.options;

import com.tridium.ui.Screen;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BGridPane;

/**
 * Stand-in for the framework's button of recently used entries: pressing it shows the entries as
 * buttons; the one pressed is handed to the controller's select.
 */
public class BMruButton
  extends BButton
{
  public BMruButton(String name) { super("Recent"); this.name = name; }

  public void setMruController(MruController c) { controller = c; }

  public BMruOptions getMruOptions() { return BMruOptions.make(name); }

  public void press()
  {
    if (!isEnabled()) return;
    BGridPane list = new BGridPane(1);
    BDialog dlg = new BDialog(this, getText(), list, BDialog.CANCEL);
    String[] picked = new String[1];
    for (String e : getMruOptions().getEntries())
      list.add(null, new BButton(new Command(this, controller.toDisplayString(e))
        { public CommandArtifact doInvoke() { picked[0] = e; dlg.close(BDialog.OK); return null; } }));
    dlg.open();
    if (picked[0] != null) controller.select(picked[0]);
  }

  public void paintText(Screen s) { s.line(isEnabled() ? s.button(getText() + " " + name, this::press) : "(" + getText() + ")"); }

  /** What the entries show as, and what picking one does. */
  public static class MruController
  {
    public String toDisplayString(String encoded) { return encoded; }
    public void select(String encoded) { }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMruButton.class);

  private final String name;
  private MruController controller = new MruController();
}
