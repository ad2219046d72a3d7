// Stand-in for the workbench's passing notice: opening it prints its lines on the text screen.
package javax.baja.workbench.util;

import com.tridium.ui.Screen;
import com.tridium.ui.TextUi;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.pane.BEdgePane;

public class BNotifyPane
  extends BEdgePane
{
  /** Shows the notice (for the given milliseconds on a real screen). */
  public void open(long millis)
  {
    Screen s = new Screen();
    paintText(s);
    for (String l : s.lines()) TextUi.out().println("notice: " + l);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNotifyPane.class);
}
