// Stand-in for the platform's TCP/IP settings of the host: its adapters (kept in memory).
package com.tridium.platform.tcpip;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTcpIpHostSettings
  extends BComponent
{
  public static final Property adapters = newProperty(0, new BComponent(), null);

  public BComponent getAdapters() { return (BComponent)get(adapters); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTcpIpHostSettings.class);
}
