/*
 * Holds one allow-list address as the daemon returns it in a mac element's value attribute.
 * allowListToSession writes it back unchanged, and nothing here checks its format.
 */
package com.tridium.platwifi;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A MAC address (XX:XX:XX:XX:XX:XX) of the access point's allow list.
 */
@NiagaraType
public class BWifiMacAddress
  extends BComponent
{
  public static final Property mac = newProperty(0, "", null);

  public String getMac() { return getString(mac); }
  public void setMac(String v) { setString(mac, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiMacAddress.class);
}
