// Stand-in for the workbench's field editor of a type spec.
package com.tridium.workbench.fieldeditors;

import javax.baja.data.DataTypes;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDropDown;
import javax.baja.ui.BTextDropDown;
import javax.baja.ui.BTextField;
import javax.baja.util.BTypeSpec;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Stand-in for the workbench's field editor of a type spec: a text drop-down of the data value
 * types (any "module:Type" may be typed); a change marks it modified.
 */
@NiagaraType(agent = @AgentOn(types = { "baja:TypeSpec" }))
public class BTypeSpecFE
  extends BWbFieldEditor
{
  public BTypeSpecFE()
  {
    for (Type t : DataTypes.getTypes()) dropDown.getList().addItem(t.toString());
    setContent(dropDown);
    linkTo(dropDown, BDropDown.valueModified, setModified);
    linkTo(dropDown.getEditor(), BTextField.textModified, setModified);
    linkTo(dropDown.getEditor(), BTextField.actionPerformed, actionPerformed);
  }

  protected void doSetReadonly(boolean r) { dropDown.getEditor().setEditable(!r); dropDown.setDropDownEnabled(!r); }

  protected void doLoadValue(BObject v, Context cx) { dropDown.setText(v.toString()); }

  protected BObject doSaveValue(BObject v, Context cx) throws Exception
  {
    String t = dropDown.getText().trim();
    try { Sys.getType(t); return BTypeSpec.make(t); }
    catch (Exception e) { throw new CannotSaveException("unknown type " + t, e); }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTypeSpecFE.class);

  private final BTextDropDown dropDown = new BTextDropDown("", 30, true);
}
