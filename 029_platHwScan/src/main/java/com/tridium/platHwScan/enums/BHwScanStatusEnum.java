package com.tridium.platHwScan.enums;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * Status values reported by the hardware scan.
 */
@NiagaraType
@NiagaraEnum(range = {@Range("available"), @Range("dedicated"), @Range("disabled"), @Range("empty"), @Range("incompatible"),
                       @Range("inUse"), @Range("normalOperation"), @Range("notLicensed"), @Range("serialShell"), @Range("unavailable"),
                       @Range("unknown"), @Range("none"), @Range("noPort"), @Range("devicePresent")})
public final class BHwScanStatusEnum extends BFrozenEnum
{

    public static BHwScanStatusEnum make(int ordinal)
    {
        return (BHwScanStatusEnum) BHwScanStatusEnum.available.getRange().get(ordinal, false);
    }

    public static BHwScanStatusEnum make(String tag) {
        return (BHwScanStatusEnum)BHwScanStatusEnum.available.getRange().get(tag);
    }

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Enum Ranges
////////////////////////////////////////////////////////////////

  /**
   * Ordinal value for available
   */
  @Generated
  public static final int AVAILABLE = 0;

  /**
   * Ordinal value for dedicated
   */
  @Generated
  public static final int DEDICATED = 1;

  /**
   * Ordinal value for disabled
   */
  @Generated
  public static final int DISABLED = 2;

  /**
   * Ordinal value for empty
   */
  @Generated
  public static final int EMPTY = 3;

  /**
   * Ordinal value for incompatible
   */
  @Generated
  public static final int INCOMPATIBLE = 4;

  /**
   * Ordinal value for inUse
   */
  @Generated
  public static final int IN_USE = 5;

  /**
   * Ordinal value for normalOperation
   */
  @Generated
  public static final int NORMAL_OPERATION = 6;

  /**
   * Ordinal value for notLicensed
   */
  @Generated
  public static final int NOT_LICENSED = 7;

  /**
   * Ordinal value for serialShell
   */
  @Generated
  public static final int SERIAL_SHELL = 8;

  /**
   * Ordinal value for unavailable
   */
  @Generated
  public static final int UNAVAILABLE = 9;

  /**
   * Ordinal value for unknown
   */
  @Generated
  public static final int UNKNOWN = 10;

  /**
   * Ordinal value for none
   */
  @Generated
  public static final int NONE = 11;

  /**
   * Ordinal value for noPort
   */
  @Generated
  public static final int NO_PORT = 12;

  /**
   * Ordinal value for devicePresent
   */
  @Generated
  public static final int DEVICE_PRESENT = 13;

////////////////////////////////////////////////////////////////
// Enum Singletons
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>available</code> enum range singleton.
   */
  @Generated
  public static final BHwScanStatusEnum available = new BHwScanStatusEnum(AVAILABLE);

  /**
   * Slot for the <code>dedicated</code> enum range singleton.
   */
  @Generated
  public static final BHwScanStatusEnum dedicated = new BHwScanStatusEnum(DEDICATED);

  /**
   * Slot for the <code>disabled</code> enum range singleton.
   */
  @Generated
  public static final BHwScanStatusEnum disabled = new BHwScanStatusEnum(DISABLED);

  /**
   * Slot for the <code>empty</code> enum range singleton.
   */
  @Generated
  public static final BHwScanStatusEnum empty = new BHwScanStatusEnum(EMPTY);

  /**
   * Slot for the <code>incompatible</code> enum range singleton.
   */
  @Generated
  public static final BHwScanStatusEnum incompatible = new BHwScanStatusEnum(INCOMPATIBLE);

  /**
   * Slot for the <code>inUse</code> enum range singleton.
   */
  @Generated
  public static final BHwScanStatusEnum inUse = new BHwScanStatusEnum(IN_USE);

  /**
   * Slot for the <code>normalOperation</code> enum range singleton.
   */
  @Generated
  public static final BHwScanStatusEnum normalOperation = new BHwScanStatusEnum(NORMAL_OPERATION);

  /**
   * Slot for the <code>notLicensed</code> enum range singleton.
   */
  @Generated
  public static final BHwScanStatusEnum notLicensed = new BHwScanStatusEnum(NOT_LICENSED);

  /**
   * Slot for the <code>serialShell</code> enum range singleton.
   */
  @Generated
  public static final BHwScanStatusEnum serialShell = new BHwScanStatusEnum(SERIAL_SHELL);

  /**
   * Slot for the <code>unavailable</code> enum range singleton.
   */
  @Generated
  public static final BHwScanStatusEnum unavailable = new BHwScanStatusEnum(UNAVAILABLE);

  /**
   * Slot for the <code>unknown</code> enum range singleton.
   */
  @Generated
  public static final BHwScanStatusEnum unknown = new BHwScanStatusEnum(UNKNOWN);

  /**
   * Slot for the <code>none</code> enum range singleton.
   */
  @Generated
  public static final BHwScanStatusEnum none = new BHwScanStatusEnum(NONE);

  /**
   * Slot for the <code>noPort</code> enum range singleton.
   */
  @Generated
  public static final BHwScanStatusEnum noPort = new BHwScanStatusEnum(NO_PORT);

  /**
   * Slot for the <code>devicePresent</code> enum range singleton.
   */
  @Generated
  public static final BHwScanStatusEnum devicePresent = new BHwScanStatusEnum(DEVICE_PRESENT);

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  @Generated
  private BHwScanStatusEnum(int ordinal)
  {
    super(ordinal);
  }

  @Generated
  public static final BHwScanStatusEnum DEFAULT = BHwScanStatusEnum.available;

  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BHwScanStatusEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
