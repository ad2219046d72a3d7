package com.tridium.platBacnet;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The type of an Ethernet frame: BACnet frames are 802.3 frames with the BACnet LLC header.
 */
@NiagaraType
@NiagaraEnum(range = {@Range("bacnet")})
public final class BEthernetFrameType extends BFrozenEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final int BACNET = 0;

  @Generated
  public static final BEthernetFrameType bacnet = new BEthernetFrameType(BACNET);

  @Generated
  private BEthernetFrameType(int ordinal)
  {
    super(ordinal);
  }

  @Generated
  public static final BEthernetFrameType DEFAULT = bacnet;

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BEthernetFrameType.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
