// Stand-in for the framework's event a widget fires to its links: its id and the widget.
package javax.baja.ui.event;

import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BWidgetEvent
  extends BValue
{
  public static final int MODIFIED = 0;
  public static final int ACTION_PERFORMED = 1;
  public static final int SELECTION_MODIFIED = 2;

  public BWidgetEvent() { this(0, null); }

  public BWidgetEvent(int id, BWidget widget) { this.id = id; this.widget = widget; }

  public int getId() { return id; }

  public BWidget getWidget() { return widget; }

  public String toString() { return "WidgetEvent " + id; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWidgetEvent.class);

  private final int id;
  private final BWidget widget;
}
