package com.tridium.platHwScan.enums;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * The kind of a hardware port.
 */
@NiagaraType
@NiagaraEnum(range = {@Range("unknown"), @Range("usb"), @Range("noPort"), @Range("future"), @Range("ethernet"),
                       @Range("wifi"), @Range("rs485")})
public final class BPortTypeEnum extends BFrozenEnum
{
    public static BPortTypeEnum make(int ordinal)
    {
        return (BPortTypeEnum) BPortTypeEnum.unknown.getRange().get(ordinal, false);
    }

    public static BPortTypeEnum make(String tag) {
        return (BPortTypeEnum)BPortTypeEnum.unknown.getRange().get(tag);
    }

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final int UNKNOWN = 0;
  @Generated
  public static final int USB = 1;
  @Generated
  public static final int NO_PORT = 2;
  @Generated
  public static final int FUTURE = 3;
  @Generated
  public static final int ETHERNET = 4;
  @Generated
  public static final int WIFI = 5;
  @Generated
  public static final int RS485 = 6;

  @Generated
  public static final BPortTypeEnum unknown = new BPortTypeEnum(UNKNOWN);
  @Generated
  public static final BPortTypeEnum usb = new BPortTypeEnum(USB);
  @Generated
  public static final BPortTypeEnum noPort = new BPortTypeEnum(NO_PORT);
  @Generated
  public static final BPortTypeEnum future = new BPortTypeEnum(FUTURE);
  @Generated
  public static final BPortTypeEnum ethernet = new BPortTypeEnum(ETHERNET);
  @Generated
  public static final BPortTypeEnum wifi = new BPortTypeEnum(WIFI);
  @Generated
  public static final BPortTypeEnum rs485 = new BPortTypeEnum(RS485);

  @Generated
  private BPortTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  @Generated
  public static final BPortTypeEnum DEFAULT = BPortTypeEnum.unknown;

  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BPortTypeEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
