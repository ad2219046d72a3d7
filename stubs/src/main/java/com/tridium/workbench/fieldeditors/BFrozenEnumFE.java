// Stand-in for the workbench's field editor of an enum.
package com.tridium.workbench.fieldeditors;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Stand-in for the workbench's field editor of an enum: a drop-down of the tags of its range (the
 * "range" facet's for a dynamic enum that has none).
 */
@NiagaraType(agent = @AgentOn(types = { "baja:FrozenEnum", "baja:DynamicEnum" }))
public class BFrozenEnumFE
  extends BWbFieldEditor
{
  public BFrozenEnumFE()
  {
    setContent(dropDown);
    linkTo(dropDown, BListDropDown.valueModified, setModified);
    linkTo(dropDown, BListDropDown.listActionPerformed, actionPerformed);
  }

  protected void doSetReadonly(boolean r) { dropDown.setDropDownEnabled(!r); }

  protected void doLoadValue(BObject v, Context cx)
  {
    BEnum e = (BEnum)v;
    range = shownRange(e, cx);
    ordinals = range.getOrdinals();
    dropDown.getList().removeAllItems();
    for (int o : ordinals) dropDown.getList().addItem(range.getDisplayTag(o, cx));
    for (int i = 0; i < ordinals.length; i++) if (ordinals[i] == e.getOrdinal()) dropDown.setSelectedIndex(i);
  }

  /** The range the drop-down offers: the enum's, or the "range" facet's for a dynamic enum that has none. */
  protected BEnumRange shownRange(BEnum e, Context cx)
  {
    BEnumRange r = e.getRange();
    if (!(e instanceof BFrozenEnum) && cx != null && cx.getFacet("range") instanceof BEnumRange && r.getOrdinals().length == 0)
      r = (BEnumRange)cx.getFacet("range");
    return r;
  }

  protected BObject doSaveValue(BObject v, Context cx)
  {
    int i = dropDown.getSelectedIndex();
    return i < 0 ? v : valueOf(v, range, ordinals[i]);
  }

  /** The value of the picked ordinal in the range shown. */
  protected BObject valueOf(BObject loaded, BEnumRange shown, int ordinal) { return shown.get(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFrozenEnumFE.class);

  private final BListDropDown dropDown = new BListDropDown();
  private BEnumRange range = BEnumRange.NULL;
  private int[] ordinals = new int[0];
}
