// Stand-in for the workbench's field editors of one text field.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Stand-in for the workbench's field editors of one text field: the value's text is typed over and
 * decoded on save (an error there is a CannotSaveException); typing marks the editor modified and
 * fires actionPerformed.
 */
public abstract class BTextFE
  extends BWbFieldEditor
{
  protected BTextFE()
  {
    setContent(field);
    linkTo(field, BTextField.textModified, setModified);
    linkTo(field, BTextField.actionPerformed, actionPerformed);
  }

  public BTextField getTextField() { return field; }

  protected void doSetReadonly(boolean r) { field.setEditable(!r); }

  protected void doLoadValue(BObject v, Context cx) throws Exception { field.setText(toText(v, cx)); }

  protected BObject doSaveValue(BObject v, Context cx) throws Exception
  {
    try { return fromText(field.getText().trim(), cx); }
    catch (CannotSaveException e) { throw e; }
    catch (Exception e) { throw new CannotSaveException(getType().getTypeName() + ": " + (e.getMessage() == null ? e : e.getMessage()), e); }
  }

  protected abstract String toText(BObject v, Context cx) throws Exception;
  protected abstract BObject fromText(String text, Context cx) throws Exception;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextFE.class);

  private final BTextField field = new BTextField("", 20);
}
