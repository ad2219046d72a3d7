// Stand-in for the ndriver discovery job.
package com.tridium.ndriver.discover;

import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.job.BSimpleJob;

/**
 * It asks its host for the objects its preferences find and keeps them.
 */
public class BNDiscoveryJob
  extends BSimpleJob
{
  public BNDiscoveryJob() { this(null); }

  public BNDiscoveryJob(BINDiscoveryHost host) { this.host = host; }

  public void setDiscoveryPreferences(BNDiscoveryPreferences prefs) { this.prefs = prefs; }

  public BNDiscoveryPreferences getDiscoveryPreferences() { return prefs; }

  public void run(Context cx) throws Exception
  {
    discovered = host.getDiscoveryObjects(prefs);
    log().message("ndriver", "discovered", new Object[] { discovered.length });
  }

  /** The objects found, once the job succeeded. */
  public BINDiscoveryObject[] getDiscoveryObjects() { return discovered.clone(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNDiscoveryJob.class);

  private final BINDiscoveryHost host;
  private BNDiscoveryPreferences prefs;
  private volatile BINDiscoveryObject[] discovered = new BINDiscoveryObject[0];
}
