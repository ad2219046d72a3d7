// Stand-in for the framework's widget. Nothing is drawn in pixels: a widget paints itself as text
// lines for the text UI (paintText); by default it paints its child widgets in order.
package javax.baja.ui;

import com.tridium.ui.Screen;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWidget
  extends BComponent
{
  public static final Property enabled = newProperty(0, true, null);
  public static final Property visible = newProperty(0, true, null);

  public boolean isEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public boolean isVisible() { return getBoolean(visible); }
  public void setVisible(boolean v) { setBoolean(visible, v, null); }

  public BWidgetShell getShell()
  {
    for (javax.baja.sys.BComplex c = this; c != null; c = c.getParent())
      if (c instanceof BWidgetShell) return (BWidgetShell)c;
    return null;
  }

  public void relayout() { }

  public void repaint() { }

  /** Paints this widget as text lines; interactive widgets register themselves on the screen. */
  public void paintText(Screen s)
  {
    for (BWidget w : getChildren(BWidget.class)) if (w.isVisible()) w.paintText(s);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWidget.class);
}
