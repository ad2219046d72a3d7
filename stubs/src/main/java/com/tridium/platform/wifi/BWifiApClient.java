// Stand-in for a client connected to the host's access point: its MAC address and how long (s).
package com.tridium.platform.wifi;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWifiApClient
  extends BComponent
{
  public static final Property mac = newProperty(0, "", null);
  public static final Property connected = newProperty(0, 0, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWifiApClient.class);
}
