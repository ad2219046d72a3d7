// Stand-in for the framework's window event (a window is closing, ...).
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BWindowEvent
  extends BWidgetEvent
{
  public static final int WINDOW_CLOSING = 201;

  public BWindowEvent() { this(0, null); }

  public BWindowEvent(int id, BWidget widget) { super(id, widget); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWindowEvent.class);
}
