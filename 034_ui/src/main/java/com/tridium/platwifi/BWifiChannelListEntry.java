/*
 * Holds one allowed channel as channelListFromSession builds it: the channel number derived from
 * the daemon's frequency, and the band picked by that frequency.
 */
package com.tridium.platwifi;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A radio channel the country allows, and its band.
 */
@NiagaraType
public class BWifiChannelListEntry
  extends BComponent
{
  public static final Property band = newProperty(0, BWifiFreqBandEnum.band24, null);
  /**
   * 0 when the frequency lies outside the 2.4 and 5 GHz tables of WifiUtil.toChannel, e.g. 5950
   * MHz.
   */
  public static final Property channel = newProperty(0, 0, null);

  public BWifiFreqBandEnum getBand() { return (BWifiFreqBandEnum)get(band); }
  public void setBand(BWifiFreqBandEnum v) { set(band, v, null); }
  public int getChannel() { return getInt(channel); }
  public void setChannel(int v) { setInt(channel, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiChannelListEntry.class);
}
