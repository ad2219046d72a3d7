// Stand-in for the workbench's field editor of a frozen enum limited to some of its values.
package com.tridium.workbench.fieldeditors;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A drop-down of the ordinals of the context's "range" facet (else of the enum's whole range);
 * saving answers the enum's value of the picked ordinal, or the loaded value when none is picked.
 */
@NiagaraType
public class BLimitedFrozenEnumFE
  extends BFrozenEnumFE
{
  protected BEnumRange shownRange(BEnum e, Context cx)
  {
    BFrozenEnum f = (BFrozenEnum)e;
    return cx != null && cx.getFacet("range") instanceof BEnumRange ? (BEnumRange)cx.getFacet("range") : f.getRange();
  }

  protected BObject valueOf(BObject loaded, BEnumRange shown, int ordinal) { return ((BFrozenEnum)loaded).getRange().get(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLimitedFrozenEnumFE.class);
}
