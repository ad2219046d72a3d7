// Stand-in for the framework's mouse wheel event.
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BMouseWheelEvent
  extends BMouseEvent
{
  public BMouseWheelEvent() { this(0, null, 0, 0, 0, 0, false, 0); }

  public BMouseWheelEvent(int id, BWidget widget, int modifiersEx, double x, double y, int clickCount, boolean popupTrigger, int wheelRotation)
  {
    super(id, widget, modifiersEx, x, y, clickCount, popupTrigger);
    this.wheelRotation = wheelRotation;
  }

  public int getWheelRotation() { return wheelRotation; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMouseWheelEvent.class);

  private final int wheelRotation;
}
