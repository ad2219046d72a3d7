// Stand-in for the fox connection between two stations: its state.
package com.tridium.fox.sys;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFoxConnection
  extends BComponent
{
  public static final Property state = newProperty(Flags.READONLY | Flags.TRANSIENT, "disconnected", BFacets.NULL);

  public String getState() { return getString(state); }
  public void setState(String v) { setString(state, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxConnection.class);
}
