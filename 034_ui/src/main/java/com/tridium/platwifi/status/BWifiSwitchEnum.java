/*
 * Names the four positions of the Wi-Fi switch as a frozen enum with ordinals 0 to 3: off,
 * station, accessPoint and accessPointControlled. make turns an ordinal or a tag into the one
 * shared instance of that position, looked up in the range the annotation defines. The default is
 * off, ordinal 0.
 */
package com.tridium.platwifi.status;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Position of the Wi-Fi switch: off, client (station) or host (access point) mode.
 */
@NiagaraType
@NiagaraEnum(range = {@Range(value = "off", ordinal = 0), @Range(value = "station", ordinal = 1), @Range(value = "accessPoint", ordinal = 2), @Range(value = "accessPointControlled", ordinal = 3)})
public final class BWifiSwitchEnum
  extends BFrozenEnum
{
  public static final int OFF = 0;
  public static final int STATION = 1;
  public static final int ACCESSPOINT = 2;
  public static final int ACCESSPOINTCONTROLLED = 3;

  public static final BWifiSwitchEnum off = new BWifiSwitchEnum(OFF);
  public static final BWifiSwitchEnum station = new BWifiSwitchEnum(STATION);
  public static final BWifiSwitchEnum accessPoint = new BWifiSwitchEnum(ACCESSPOINT);
  public static final BWifiSwitchEnum accessPointControlled = new BWifiSwitchEnum(ACCESSPOINTCONTROLLED);

  // Uses the range of off for the lookup. For example, make(1) returns station, and
  // make("accessPoint") returns the instance of ordinal 2.
  public static BWifiSwitchEnum make(int ordinal) { return (BWifiSwitchEnum)off.getRange().get(ordinal, false); }

  public static BWifiSwitchEnum make(String tag) { return (BWifiSwitchEnum)off.getRange().get(tag); }

  private BWifiSwitchEnum(int ordinal) { super(ordinal); }

  public static final BWifiSwitchEnum DEFAULT = off;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiSwitchEnum.class);
}
