// Stand-in for the ndriver discovered object with an icon of its own.
package com.tridium.ndriver.discover;

import javax.baja.sys.BIcon;
import javax.baja.sys.BInterface;

public interface BINDiscoveryIcon
  extends BInterface
{
  BIcon getDiscoveryIcon();
}
