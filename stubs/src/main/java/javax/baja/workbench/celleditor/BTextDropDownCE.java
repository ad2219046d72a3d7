// Stand-in for the framework's cell editor of a text drop-down.
package javax.baja.workbench.celleditor;

import com.tridium.workbench.cellmini.BMiniTextDropDown;

import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDropDown;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.text.BTextEditor;

/**
 * Stand-in for the framework's cell editor of a text drop-down; typing reaches textModified and a
 * pick reaches dropDownModified, both of which mark the editor modified.
 */
public class BTextDropDownCE
  extends BWbCellEditor
{
  public static final Action textModified = newAction(0, new BWidgetEvent(), null);
  public static final Action dropDownModified = newAction(0, new BWidgetEvent(), null);

  public BTextDropDownCE()
  {
    add("dropDown", dropDown);
    linkTo("linkMod", dropDown, BDropDown.valueModified, dropDownModified);
    linkTo("linkText", dropDown.getEditor(), BTextEditor.textModified, textModified);
  }

  public BMiniTextDropDown getTextDropDown() { return dropDown; }

  public void doTextModified(BWidgetEvent e) { setModified(); }
  public void doDropDownModified(BWidgetEvent e) { setModified(); }

  protected void doSetReadonly(boolean r) { dropDown.getEditor().setEditable(!r); dropDown.setDropDownEnabled(!r); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextDropDownCE.class);

  private final BMiniTextDropDown dropDown = new BMiniTextDropDown();
}
