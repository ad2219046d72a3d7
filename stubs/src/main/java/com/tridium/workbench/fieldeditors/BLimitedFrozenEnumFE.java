// Stand-in for the workbench's field editor of a frozen enum limited to some of its values.
package com.tridium.workbench.fieldeditors;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * A drop-down of the ordinals of the context's "range" facet (else of the enum's whole range);
 * saving answers the enum's value of the picked ordinal, or the loaded value when none is picked.
 */
@NiagaraType
public class BLimitedFrozenEnumFE
  extends BWbFieldEditor
{
  public BLimitedFrozenEnumFE()
  {
    setContent(dropDown);
    linkTo(dropDown, BListDropDown.valueModified, setModified);
    linkTo(dropDown, BListDropDown.listActionPerformed, actionPerformed);
  }

  protected void doSetReadonly(boolean r) { dropDown.setDropDownEnabled(!r); }

  protected void doLoadValue(BObject v, Context cx)
  {
    BFrozenEnum e = (BFrozenEnum)v;
    BEnumRange range = cx != null && cx.getFacet("range") instanceof BEnumRange ? (BEnumRange)cx.getFacet("range") : e.getRange();
    ordinals = range.getOrdinals();
    dropDown.getList().removeAllItems();
    for (int o : ordinals) dropDown.getList().addItem(range.getDisplayTag(o, cx));
    for (int i = 0; i < ordinals.length; i++) if (ordinals[i] == e.getOrdinal()) dropDown.setSelectedIndex(i);
  }

  protected BObject doSaveValue(BObject v, Context cx)
  {
    int i = dropDown.getSelectedIndex();
    return i < 0 ? v : ((BFrozenEnum)v).getRange().get(ordinals[i]);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLimitedFrozenEnumFE.class);

  private final BListDropDown dropDown = new BListDropDown();
  private int[] ordinals = new int[0];
}
