// Stand-in for the workbench's field editor of a boolean.
package com.tridium.workbench.fieldeditors;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Stand-in for the workbench's field editor of a boolean: a drop-down of the "trueText" and
 * "falseText" facets (true and false by default); a pick marks it modified.
 */
@NiagaraType(agent = @AgentOn(types = { "baja:Boolean" }))
public class BBooleanFE
  extends BWbFieldEditor
{
  public BBooleanFE()
  {
    setContent(dropDown);
    linkTo(dropDown, BListDropDown.valueModified, setModified);
    linkTo(dropDown, BListDropDown.listActionPerformed, actionPerformed);
  }

  protected void doSetReadonly(boolean r) { dropDown.setDropDownEnabled(!r); }

  protected void doLoadValue(BObject v, Context cx)
  {
    dropDown.getList().removeAllItems();
    dropDown.getList().addItem(text(cx, "trueText", "true"));
    dropDown.getList().addItem(text(cx, "falseText", "false"));
    dropDown.setSelectedIndex(((BBoolean)v).getBoolean() ? 0 : 1);
  }

  private static String text(Context cx, String facet, String def)
  {
    BObject t = cx == null ? null : cx.getFacet(facet);
    return t == null ? def : t.toString();
  }

  protected BObject doSaveValue(BObject v, Context cx) { return BBoolean.make(dropDown.getSelectedIndex() == 0); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanFE.class);

  private final BListDropDown dropDown = new BListDropDown();
}
