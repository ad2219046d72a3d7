// Stand-in for the framework's cell editor of a text field.
package javax.baja.workbench.celleditor;

import com.tridium.workbench.cellmini.BMiniTextField;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;

/**
 * Stand-in for the framework's cell editor of a text field: the value's text (valueToString) is
 * typed over; a typed text marks the editor modified.
 */
public class BTextFieldCE
  extends BWbCellEditor
{
  public BTextFieldCE()
  {
    add("text", field);
    linkTo(field, BTextField.textModified, setModified);
    linkTo(field, BTextField.actionPerformed, actionPerformed);
  }

  public BTextField getTextField() { return field; }

  protected void doLoadValue(BObject o, Context cx) throws Exception
  {
    super.doLoadValue(o, cx);
    field.setText(valueToString(o, cx));
  }

  protected String valueToString(BObject o, Context cx) { return o.toString(cx); }

  protected void doSetReadonly(boolean r) { field.setEditable(!r); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextFieldCE.class);

  private final BTextField field = new BMiniTextField();
}
