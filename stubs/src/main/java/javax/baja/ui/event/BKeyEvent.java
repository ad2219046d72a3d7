// Stand-in for the framework's key event.
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BKeyEvent
  extends BInputEvent
{
  public static final int KEY_PRESSED = 401;
  public static final int KEY_RELEASED = 402;

  public BKeyEvent() { this(0, null, 0, 0); }

  public BKeyEvent(int id, BWidget widget, int keyCode, int modifiers) { super(id, widget, modifiers); this.keyCode = keyCode; }

  public BKeyEvent(int id, BWidget widget, int modifiersEx, int keyCode, char keyChar) { this(id, widget, keyCode, modifiersEx); this.keyChar = keyChar; }

  public int getKeyCode() { return keyCode; }
  public int getModifiersEx() { return getModifiers(); }
  public char getKeyChar() { return keyChar; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKeyEvent.class);

  private final int keyCode;
  private char keyChar;
}
