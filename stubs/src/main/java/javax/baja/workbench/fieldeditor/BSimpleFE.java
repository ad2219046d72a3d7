// Stand-in for the framework's default field editor.
package javax.baja.workbench.fieldeditor;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.workbench.CannotSaveException;

/**
 * Stand-in for the framework's default field editor: a text field holding the value's string
 * encoding, decoded on save.
 */
public class BSimpleFE
  extends BWbFieldEditor
{
  public BSimpleFE()
  {
    setContent(field);
    linkTo(field, BTextField.textModified, setModified);
    linkTo(field, BTextField.actionPerformed, actionPerformed);
  }

  protected void doSetReadonly(boolean r) { field.setEditable(!r); }

  protected void doLoadValue(BObject v, Context cx) throws Exception
  {
    field.setText(v instanceof BSimple ? ((BSimple)v).encodeToString() : String.valueOf(v));
  }

  protected BObject doSaveValue(BObject v, Context cx) throws Exception
  {
    if (!(v instanceof BSimple)) return v;
    try { return ((BSimple)v).decodeFromString(field.getText()); }
    catch (Exception e) { throw new CannotSaveException(e.getMessage() == null ? e.toString() : e.getMessage(), e); }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSimpleFE.class);

  private final BTextField field = new BTextField("", 20);
}
