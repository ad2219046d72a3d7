/*
 * Abstract device extension that holds entries as a device folder and starts discovery for them.
 * submitDiscoveryJob records the preferences through the subclass's setDiscoveryPreferences. It
 * then launches a BNDiscoveryJob bound to this extension and returns the job's ord.
 */
package com.norderio.ldapDriver;

import com.tridium.ndriver.discover.BINDiscoveryHost;
import com.tridium.ndriver.discover.BNDiscoveryJob;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.driver.BDeviceExt;
import javax.baja.driver.BIDeviceFolder;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public abstract class BLdapEntryDeviceExt extends BDeviceExt
  implements BIDeviceFolder, BINDiscoveryHost
{

////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLdapEntryDeviceExt.class);
  

///////////////////////////////////////////////////////////////////////////
// BINDiscoveryHost
///////////////////////////////////////////////////////////////////////////

  /**
   * Manage discovery of a network.
   */
  public BOrd submitDiscoveryJob(BNDiscoveryPreferences prefs)
  { 
    // Two separate copies are made: one is kept as the last used preferences and one is given to
    // the job. Neither sees later changes to the other or to the caller's object.
    this.setDiscoveryPreferences((BNDiscoveryPreferences) prefs.newCopy());
    
    BNDiscoveryJob job = new BNDiscoveryJob(this);
    job.setDiscoveryPreferences((BNDiscoveryPreferences)prefs.newCopy());
    
    // Submits the job with a null context.
    return job.submit(null);
  }
  
  /**
   * Set last used search preferences
   */
  public abstract void setDiscoveryPreferences(BNDiscoveryPreferences prefs);
  
  
 
  /**
   * Convenience to get parent network
   * @return the parent LDAP network
   */
  public final BLdapNetwork getLdapNetwork()
  {
    // The cast throws ClassCastException if the parent network is of another type.
    return (BLdapNetwork)getNetwork();
  }
  
  

}
