// Stand-in for the framework's key event.
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BKeyEvent
  extends BInputEvent
{
  public static final int KEY_PRESSED = 401;

  public BKeyEvent() { this(0, null, 0, 0); }

  public BKeyEvent(int id, BWidget widget, int keyCode, int modifiers) { super(id, widget, modifiers); this.keyCode = keyCode; }

  public int getKeyCode() { return keyCode; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKeyEvent.class);

  private final int keyCode;
}
