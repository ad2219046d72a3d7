// Stand-in for the framework's cell editor of a list drop-down.
package javax.baja.workbench.celleditor;

import com.tridium.workbench.cellmini.BMiniListDropDown;

import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.event.BWidgetEvent;

/**
 * Stand-in for the framework's cell editor of a list drop-down; a change of the drop-down reaches
 * dropDownModified, which marks the editor modified.
 */
public class BListDropDownCE
  extends BWbCellEditor
{
  public static final Action dropDownModified = newAction(0, new BWidgetEvent(), null);

  public BListDropDownCE()
  {
    add("dropDown", dropDown);
    linkTo("linkMod", dropDown, BMiniListDropDown.valueModified, dropDownModified);
  }

  public BMiniListDropDown getListDropDown() { return dropDown; }

  public void doDropDownModified(BWidgetEvent e) { setModified(); }

  protected void doSetReadonly(boolean r) { dropDown.setDropDownEnabled(!r); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BListDropDownCE.class);

  private final BMiniListDropDown dropDown = new BMiniListDropDown();
}
