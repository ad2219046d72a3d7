/*
 * Frozen enum of the access point's HT channel-width setting, with ordinals 0 to 2 matching the
 * range annotation. WifiUtil reads it from the daemon's ht_capab text, checking whether HT40
 * appears and whether HT20 appears with it. It writes it back as "[HT20]", "[HT40+]" or
 * "[HT20][HT40+]".
 */
package com.tridium.platwifi;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * High-throughput channel widths of an 802.11n access point.
 */
@NiagaraType
@NiagaraEnum(range = {@Range(value = "ht20", ordinal = 0), @Range(value = "ht40", ordinal = 1), @Range(value = "ht20ht40", ordinal = 2)})
public final class BHtCapabilityEnum
  extends BFrozenEnum
{
  public static final int HT20 = 0;
  public static final int HT40 = 1;
  public static final int HT20HT40 = 2;

  public static final BHtCapabilityEnum ht20 = new BHtCapabilityEnum(HT20);
  public static final BHtCapabilityEnum ht40 = new BHtCapabilityEnum(HT40);
  public static final BHtCapabilityEnum ht20ht40 = new BHtCapabilityEnum(HT20HT40);

  // Looks the ordinal up in the frozen range of ht20, so make(1) returns the ht40 singleton.
  public static BHtCapabilityEnum make(int ordinal) { return (BHtCapabilityEnum)ht20.getRange().get(ordinal, false); }

  public static BHtCapabilityEnum make(String tag) { return (BHtCapabilityEnum)ht20.getRange().get(tag); }

  private BHtCapabilityEnum(int ordinal) { super(ordinal); }

  // Same value as the default of BWifiSettings.sapHtCapab.
  public static final BHtCapabilityEnum DEFAULT = ht20;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHtCapabilityEnum.class);
}
