package com.tridium.platwifi;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A client connected to the access point: its MAC address and how long it has been connected.
 */
@NiagaraType
public class BWifiClientListEntry
  extends BComponent
{
  public static final Property mac = newProperty(0, "", null);
  public static final Property time = newProperty(0, BRelTime.DEFAULT, null);

  public String getMac() { return getString(mac); }
  public void setMac(String v) { setString(mac, v, null); }
  public BRelTime getTime() { return (BRelTime)get(time); }
  public void setTime(BRelTime v) { set(time, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiClientListEntry.class);
}
