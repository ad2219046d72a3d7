/*
 * Frozen enum of how the radio switch is moved, with ordinals 0 and 1. loadFromSession sets
 * hardware only when the wifiSwitchType attribute is exactly "hardware"; any other text, including
 * a missing attribute, gives software. saveToSession does not send it back, so the value reflects
 * the device rather than a setting.
 */
package com.tridium.platwifi;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Kind of Wi-Fi switch: set by software, or a hardware switch the software cannot move.
 */
@NiagaraType
@NiagaraEnum(range = {@Range(value = "software", ordinal = 0), @Range(value = "hardware", ordinal = 1)})
public final class BWifiSwitchTypeEnum
  extends BFrozenEnum
{
  public static final int SOFTWARE = 0;
  public static final int HARDWARE = 1;

  public static final BWifiSwitchTypeEnum software = new BWifiSwitchTypeEnum(SOFTWARE);
  public static final BWifiSwitchTypeEnum hardware = new BWifiSwitchTypeEnum(HARDWARE);

  public static BWifiSwitchTypeEnum make(int ordinal) { return (BWifiSwitchTypeEnum)software.getRange().get(ordinal, false); }

  public static BWifiSwitchTypeEnum make(String tag) { return (BWifiSwitchTypeEnum)software.getRange().get(tag); }

  private BWifiSwitchTypeEnum(int ordinal) { super(ordinal); }

  // Same as the BWifiSettings.wifiSwitchType default used before the first load.
  public static final BWifiSwitchTypeEnum DEFAULT = software;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiSwitchTypeEnum.class);
}
