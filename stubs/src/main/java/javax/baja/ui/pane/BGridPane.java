// Stand-in for the framework's grid pane.
package javax.baja.ui.pane;

import com.tridium.ui.Screen;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * Children fill rows of the given column count; a row whose cells paint one line each paints as
 * one line.
 */
public class BGridPane
  extends BPane
{
  public static final Property columnCount = newProperty(0, 2, null);
  public static final Property rowGap = newProperty(0, 0, null);
  public static final Property columnGap = newProperty(0, 0, null);

  public BGridPane() { }
  public BGridPane(int columns) { setColumnCount(columns); }

  public int getColumnCount() { return getInt(columnCount); }
  public void setColumnCount(int v) { setInt(columnCount, v, null); }
  public int getRowGap() { return getInt(rowGap); }
  public void setRowGap(int v) { setInt(rowGap, v, null); }
  public int getColumnGap() { return getInt(columnGap); }
  public void setColumnGap(int v) { setInt(columnGap, v, null); }

  public void setRowGap(double v) { setRowGap((int)v); }
  public void setColumnGap(double v) { setColumnGap((int)v); }
  /**
   * These layout setters have empty bodies, so alignment, uniform sizes, stretching and row colors
   * change nothing in this stub, while the framework's grid pane applies them when it lays out its
   * children.
   */
  public void setHalign(javax.baja.ui.enums.BHalign h) { }
  public void setValign(javax.baja.ui.enums.BValign v) { }
  public void setColumnAlign(javax.baja.ui.enums.BHalign h) { }
  public void setRowAlign(javax.baja.ui.enums.BValign v) { }
  public void setUniformColumnWidth(boolean b) { }
  public void setUniformRowHeight(boolean b) { }
  public void setStretchColumn(int c) { }
  public void setStretchRow(int r) { }
  public void setColorRows(boolean b) { }

  public void paintText(Screen s)
  {
    BWidget[] kids = getChildren(BWidget.class);
    int cols = Math.max(1, getColumnCount());
    for (int r = 0; r < kids.length; r += cols)
    {
      List<List<String>> cells = new ArrayList<>();
      boolean flat = true;
      for (int c = r; c < Math.min(kids.length, r + cols); c++)
      {
        Screen cell = s.sub();
        if (kids[c].isVisible()) kids[c].paintText(cell);
        cells.add(cell.lines());
        flat &= cell.lines().size() <= 1;
      }
      if (flat)
      {
        StringBuilder sb = new StringBuilder();
        for (List<String> l : cells) if (!l.isEmpty()) sb.append(sb.length() > 0 ? "  " : "").append(l.get(0));
        if (sb.length() > 0) s.line(sb.toString());
      }
      else for (List<String> l : cells) s.lines(l);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGridPane.class);
}
