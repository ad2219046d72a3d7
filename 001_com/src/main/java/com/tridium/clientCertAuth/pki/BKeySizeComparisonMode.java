package com.tridium.clientCertAuth.pki;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BKeySizeComparisonMode defines exactly what a key size comparison means.
 */
@NiagaraType
@NiagaraEnum(range = {
  @Range("minimum"),
  @Range("exact")
})
public final class BKeySizeComparisonMode extends BFrozenEnum {
  //region Enum Ranges
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final int MINIMUM = 0;
  @Generated
  public static final int EXACT = 1;

  @Generated
  public static final BKeySizeComparisonMode minimum = new BKeySizeComparisonMode(MINIMUM);
  @Generated
  public static final BKeySizeComparisonMode exact = new BKeySizeComparisonMode(EXACT);

  @Generated
  public static BKeySizeComparisonMode make(int ordinal) {
    return (BKeySizeComparisonMode)minimum.getRange().get(ordinal, false);
  }

  @Generated
  public static BKeySizeComparisonMode make(String tag) {
    return (BKeySizeComparisonMode)minimum.getRange().get(tag);
  }

  @Generated
  private BKeySizeComparisonMode(int ordinal) {
    super(ordinal);
  }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  //endregion Enum Ranges

  @Generated
  public static final BKeySizeComparisonMode DEFAULT = minimum;
  
  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BKeySizeComparisonMode.class);

  //endregion Type

}
