// Stand-in for the ndriver discovery host.
package com.tridium.ndriver.discover;

import javax.baja.naming.BOrd;
import javax.baja.sys.BInterface;

/**
 * It keeps its last discovery preferences, runs a discovery job with them and answers the objects
 * found.
 */
public interface BINDiscoveryHost
  extends BInterface
{
  BNDiscoveryPreferences getDiscoveryPreferences();

  BOrd submitDiscoveryJob(BNDiscoveryPreferences prefs);

  BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs) throws Exception;
}
