// Stand-in for the platform's DHCP server settings of the host: one BDhcpdAdapterSettings per adapter.
package com.tridium.platform.tcpip.dhcpd;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDhcpdHostSettings
  extends BComponent
{
  public static final Property dhcpdSubnets = newProperty(0, new BComponent(), null);

  public BComponent getDhcpdSubnets() { return (BComponent)get(dhcpdSubnets); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDhcpdHostSettings.class);
}
