// Stand-in for the framework's mouse event: where, how many clicks, which buttons.
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BMouseEvent
  extends BInputEvent
{
  public static final int MOUSE_PRESSED = 500;
  public static final int MOUSE_RELEASED = 501;
  public static final int MOUSE_CLICKED = 502;

  public BMouseEvent() { this(0, null, 0, 0, 0, 0); }

  public BMouseEvent(int id, BWidget widget, double x, double y, int clickCount, int modifiers)
  {
    super(id, widget, modifiers);
    this.x = x;
    this.y = y;
    this.clickCount = clickCount;
  }

  /** An event as the AWT gives it: the popup trigger is its own flag. */
  public BMouseEvent(int id, BWidget widget, int modifiersEx, double x, double y, int clickCount, boolean popupTrigger)
  {
    this(id, widget, x, y, clickCount, modifiersEx);
    this.popupTrigger = popupTrigger;
  }

  public int getModifiersEx() { return getModifiers(); }
  public double getX() { return x; }
  public double getY() { return y; }
  public int getClickCount() { return clickCount; }
  /** A button-3 press is the popup trigger. */
  public boolean isPopupTrigger() { return popupTrigger || isButton3Down(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMouseEvent.class);

  private final double x, y;
  private final int clickCount;
  private boolean popupTrigger;
}
