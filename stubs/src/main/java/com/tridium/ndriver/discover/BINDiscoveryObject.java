// Stand-in for the ndriver discovered object: what a discovery host finds.
package com.tridium.ndriver.discover;

import javax.baja.sys.BInterface;

public interface BINDiscoveryObject
  extends BInterface
{
}
