/*
 * Frozen enum of the 2.4 and 5 GHz bands, with ordinals 0 and 1. WifiUtil picks band24 for a
 * channel below 15 or a frequency below 3000 MHz, and band50 otherwise, so channel 36 or 5180 MHz
 * give band50.
 */
package com.tridium.platwifi;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Frequency band of a radio channel.
 */
@NiagaraType
@NiagaraEnum(range = {@Range(value = "band24", ordinal = 0), @Range(value = "band50", ordinal = 1)})
public final class BWifiFreqBandEnum
  extends BFrozenEnum
{
  public static final int BAND24 = 0;
  public static final int BAND50 = 1;

  public static final BWifiFreqBandEnum band24 = new BWifiFreqBandEnum(BAND24);
  public static final BWifiFreqBandEnum band50 = new BWifiFreqBandEnum(BAND50);

  public static BWifiFreqBandEnum make(int ordinal) { return (BWifiFreqBandEnum)band24.getRange().get(ordinal, false); }

  public static BWifiFreqBandEnum make(String tag) { return (BWifiFreqBandEnum)band24.getRange().get(tag); }

  private BWifiFreqBandEnum(int ordinal) { super(ordinal); }

  // Matches the band24 defaults of BWifiChannelListEntry.band and BWifiSettings.sapFreqBand, and
  // the band derived from channel 0.
  public static final BWifiFreqBandEnum DEFAULT = band24;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiFreqBandEnum.class);
}
