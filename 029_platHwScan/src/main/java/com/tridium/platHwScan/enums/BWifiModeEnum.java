package com.tridium.platHwScan.enums;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(range = {@Range("disabled"), @Range("ap"), @Range("client"), @Range("accessPointControlled")})
public final class BWifiModeEnum extends BFrozenEnum
{

    public static BWifiModeEnum make(int ordinal)
    {
        return (BWifiModeEnum) BWifiModeEnum.disabled.getRange().get(ordinal, false);
    }

    public static BWifiModeEnum make(String tag) {
        return (BWifiModeEnum) BWifiModeEnum.disabled.getRange().get(tag);
    }

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Enum Ranges
////////////////////////////////////////////////////////////////

  /**
   * Ordinal value for disabled
   */
  @Generated
  public static final int DISABLED = 0;

  /**
   * Ordinal value for ap
   */
  @Generated
  public static final int AP = 1;

  /**
   * Ordinal value for client
   */
  @Generated
  public static final int CLIENT = 2;

  /**
   * Ordinal value for accessPointControlled
   */
  @Generated
  public static final int ACCESS_POINT_CONTROLLED = 3;

////////////////////////////////////////////////////////////////
// Enum Singletons
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>disabled</code> enum range singleton.
   */
  @Generated
  public static final BWifiModeEnum disabled = new BWifiModeEnum(DISABLED);

  /**
   * Slot for the <code>ap</code> enum range singleton.
   */
  @Generated
  public static final BWifiModeEnum ap = new BWifiModeEnum(AP);

  /**
   * Slot for the <code>client</code> enum range singleton.
   */
  @Generated
  public static final BWifiModeEnum client = new BWifiModeEnum(CLIENT);

  /**
   * Slot for the <code>accessPointControlled</code> enum range singleton.
   */
  @Generated
  public static final BWifiModeEnum accessPointControlled = new BWifiModeEnum(ACCESS_POINT_CONTROLLED);

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  @Generated
  private BWifiModeEnum(int ordinal)
  {
    super(ordinal);
  }

  @Generated
  public static final BWifiModeEnum DEFAULT = BWifiModeEnum.disabled;

  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BWifiModeEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
