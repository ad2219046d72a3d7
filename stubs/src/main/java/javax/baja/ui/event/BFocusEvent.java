// Stand-in for the framework's focus event (gained 1004, lost 1005).
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BFocusEvent
  extends BWidgetEvent
{
  public static final int FOCUS_GAINED = 1004;
  public static final int FOCUS_LOST = 1005;

  public BFocusEvent() { this(0, null, false); }

  public BFocusEvent(int id, BWidget widget, boolean temporary) { super(id, widget); this.temporary = temporary; }

  public boolean isTemporary() { return temporary; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFocusEvent.class);

  private final boolean temporary;
}
