// Stand-in for the framework's base of mouse and key events.
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BInputEvent
  extends BWidgetEvent
{
  public static final int BUTTON1 = 0x10;
  public static final int BUTTON2 = 0x08;
  public static final int BUTTON3 = 0x04;
  public static final int SHIFT = 0x01;
  public static final int CTRL = 0x02;

  public BInputEvent() { this(0, null, 0); }

  public BInputEvent(int id, BWidget widget, int modifiers) { super(id, widget); this.modifiers = modifiers; }

  public int getModifiers() { return modifiers; }
  public boolean isShiftDown() { return (modifiers & SHIFT) != 0; }
  public boolean isControlDown() { return (modifiers & CTRL) != 0; }
  public boolean isButton1Down() { return (modifiers & BUTTON1) != 0; }
  public boolean isButton2Down() { return (modifiers & BUTTON2) != 0; }
  public boolean isButton3Down() { return (modifiers & BUTTON3) != 0; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInputEvent.class);

  private final int modifiers;
}
