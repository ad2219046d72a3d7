// Stand-in for the framework's pane that lays its children in a row.
package javax.baja.ui.pane;

import com.tridium.ui.Screen;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;

/**
 * Stand-in for the framework's pane that lays its children in a row; children of one line each
 * print as one line.
 */
public class BFlowPane
  extends BPane
{
  public BFlowPane() { }
  public BFlowPane(BHalign halign) { }
  public BFlowPane(BHalign halign, double gap) { }

  public void paintText(Screen s)
  {
    List<String> out = new ArrayList<>();
    boolean flat = true;
    for (BWidget w : getChildWidgets())
    {
      if (!w.isVisible()) continue;
      Screen cell = s.sub();
      w.paintText(cell);
      flat &= cell.lines().size() <= 1;
      out.addAll(cell.lines());
    }
    if (flat) { String l = String.join("  ", out).trim(); if (!l.isEmpty()) s.line(l); }
    else s.lines(out);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFlowPane.class);
}
