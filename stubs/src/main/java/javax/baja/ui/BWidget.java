// Stand-in for the framework's widget.
package javax.baja.ui;

import com.tridium.ui.Screen;

import java.util.ArrayList;
import java.util.List;

import javax.baja.gx.Graphics;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;

/**
 * Nothing is drawn in pixels: a widget paints itself as text lines for the text UI (paintText); by
 * default it paints its child widgets in order.
 *
 * A widget that handles the mouse itself shows as a pressable [TypeName] that sends it a click at
 * its origin. Sizes and bounds are kept but lay nothing out; paint(Graphics) draws nothing.
 */
public class BWidget
  extends BComponent
{
  public static final Property enabled = newProperty(0, true, null);
  public static final Property visible = newProperty(0, true, null);

  public boolean isEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public boolean getEnabled() { return isEnabled(); }

  /** The window system support of the widget: the shell it is shown in, or null (headless). */
  public BWidgetShell widgetSupport(Object cx) { return getShell(); }
  public boolean isVisible() { return getBoolean(visible); }
  public void setVisible(boolean v) { setBoolean(visible, v, null); }

  public BWidgetShell getShell()
  {
    for (javax.baja.sys.BComplex c = this; c != null; c = c.getParent())
      if (c instanceof BWidgetShell) return (BWidgetShell)c;
    return null;
  }

  /** The name to show before a field's value: its slot name unless the stand-in or the system gave it. */
  public String textName()
  {
    String n = getName();
    if (n == null || n.endsWith("?") || n.startsWith(getType().getTypeName()) || java.util.Arrays.asList("content", "editor", "text", "dropDown", "center", "top", "bottom", "left", "right").contains(n)) return null;
    return n;
  }

  public BWidget getParentWidget() { return getParent() instanceof BWidget ? (BWidget)getParent() : null; }

  public BWidget[] getChildWidgets() { return getChildren(BWidget.class); }

////////////////////////////////////////////////////////////////
// Size and bounds (kept; nothing is laid out)
////////////////////////////////////////////////////////////////

  public void computePreferredSize() { }
  public void setPreferredSize(double w, double h) { prefW = w; prefH = h; }
  public double getPreferredWidth() { return prefW; }
  public double getPreferredHeight() { return prefH; }
  public void setBounds(double x, double y, double w, double h) { this.x = x; this.y = y; this.w = w; this.h = h; }
  public void setSize(double w, double h) { this.w = w; this.h = h; }
  public double getX() { return x; }
  public double getY() { return y; }
  public double getWidth() { return w; }
  public double getHeight() { return h; }
  public boolean contains(double px, double py) { return px >= 0 && py >= 0 && px < w && py < h; }
  public void doLayout(BWidget[] kids) { }
  public void relayout() { }
  public void relayoutSync() { }
  public void repaint() { }
  public void bindingsChanged() { }
  public void requestFocus() { }
  public void enterBusy() { }
  public void exitBusy() { }
  public void setMouseCursor(MouseCursor c) { }
  public void setStyleClasses(String classes) { styleClasses = classes; }
  public String getStyleClasses() { return styleClasses; }

////////////////////////////////////////////////////////////////
// Painting
////////////////////////////////////////////////////////////////

  public void paint(Graphics g) { }
  public void paintChild(Graphics g, BWidget child) { child.paint(g); }

  /** Paints this widget as text lines; interactive widgets register themselves on the screen. */
  public void paintText(Screen s)
  {
    if (handlesMouse()) s.line(s.button(getType().getTypeName(), this::click));
    for (BWidget w : getChildren(BWidget.class)) if (w.isVisible()) w.paintText(s);
  }

  private boolean handlesMouse()
  {
    try { return getClass().getMethod("mousePressed", BMouseEvent.class).getDeclaringClass() != BWidget.class; }
    catch (NoSuchMethodException e) { return false; }
  }

  /** A button-1 press and release at the widget's origin. */
  public void click()
  {
    mousePressed(new BMouseEvent(BMouseEvent.MOUSE_PRESSED, this, 0, 0, 1, BMouseEvent.BUTTON1));
    mouseReleased(new BMouseEvent(BMouseEvent.MOUSE_RELEASED, this, 0, 0, 1, BMouseEvent.BUTTON1));
  }

////////////////////////////////////////////////////////////////
// Input
////////////////////////////////////////////////////////////////

  public void mousePressed(BMouseEvent e) { }
  public void mouseReleased(BMouseEvent e) { }
  public void mouseEntered(BMouseEvent e) { }
  public void mouseExited(BMouseEvent e) { }
  public void mouseMoved(BMouseEvent e) { }
  public void mouseDragged(BMouseEvent e) { }
  public void mousePulsed(BMouseEvent e) { }
  public void keyPressed(BKeyEvent e) { }
  public void keyReleased(BKeyEvent e) { }
  public void keyTyped(BKeyEvent e) { }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWidget.class);

  private double prefW, prefH, x, y, w, h;
  private String styleClasses = "";
}
