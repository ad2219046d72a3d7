// Stand-in for the framework's tool bar: its commands shown as buttons on one line.
package javax.baja.ui;

import com.tridium.ui.Screen;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Joins the text lines of each visible child into one space-separated line.
 */
public class BToolBar
  extends BWidget
{
  public void add(String name, Command cmd) { add(name, cmd instanceof ToggleCommand ? new BToggleButton((ToggleCommand)cmd) : new BButton(cmd)); }

  public void paintText(Screen s)
  {
    StringBuilder sb = new StringBuilder();
    for (BWidget w : getChildWidgets())
    {
      if (!w.isVisible()) continue;
      Screen cell = s.sub();
      w.paintText(cell);
      for (String l : cell.lines()) sb.append(sb.length() > 0 ? " " : "").append(l);
    }
    if (sb.length() > 0) s.line(sb.toString());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BToolBar.class);
}
