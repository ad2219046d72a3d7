// Stand-in for the platform's TCP/IP service: the host's adapter settings, kept in memory.
package com.tridium.platform.tcpip;

import com.tridium.platform.BPlatformService;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTcpIpPlatformService
  extends BPlatformService
{
  public static final Property settings = newProperty(0, new BTcpIpHostSettings(), null);

  public BTcpIpHostSettings getSettings() { return (BTcpIpHostSettings)get(settings); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTcpIpPlatformService.class);
}
