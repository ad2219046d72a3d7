// Stand-in for the framework's base of drop-downs.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.event.BWidgetEvent;

/**
 * The drop-down counts as enabled only while its own switch and the widget are both enabled.
 */
public abstract class BDropDown
  extends BWidget
{
  public static final Topic valueModified = newTopic(0);

  public void setDropDownEnabled(boolean v) { dropDownEnabled = v; }
  public boolean isDropDownEnabled() { return dropDownEnabled && isEnabled(); }

  protected void fireValueModified() { fire(valueModified, new BWidgetEvent(BWidgetEvent.MODIFIED, this), null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDropDown.class);

  private boolean dropDownEnabled = true;
}
