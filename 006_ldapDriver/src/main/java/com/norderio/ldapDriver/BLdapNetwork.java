package com.norderio.ldapDriver;

import com.tridium.ndriver.BNNetwork;

import javax.baja.license.Feature;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType
public class BLdapNetwork
  extends BNNetwork
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BLdapNetwork.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/  
  
  ////////////////////////////////////////////////////////////////
  // BNetwork methods
  ////////////////////////////////////////////////////////////////

  public Feature getLicenseFeature() 
  {
    // The license feature is looked up by vendor and feature name; both constants are defined at
    // the bottom of this class.
    return Sys.getLicenseManager().getFeature(VENDOR, ENTSEC_LDAP_FEATURE);
    
  } 
  
  /**
   * Name under which this network is known to the driver framework.
   */
  public String getNetworkName() { return "LdapNetwork"; }
   
  /** 
   * Override to return the BNDeviceFolder type 
   * that is specific to the driver protocol implemented for this network.
   */
  public Type getDeviceFolderType() 
  {
    // Folders created under this network are BLdapServerFolder instances.
    return BLdapServerFolder.TYPE;
  }

  /** 
   * Override to return the BNDevice type 
   * that is specific to the driver protocol implemented for this network.
   */
  public Type getDeviceType() 
  {
    // Devices created under this network are BLdapServer instances.
    return BLdapServer.TYPE;      
  }
  
  /** Lexicon Module. */
  public static Lexicon LEX = Lexicon.make(BLdapNetwork.class);
  
  /**
   * Shared vendor name, used here for the license lookup.
   */
  public static final String VENDOR = "tridium";
  private static final String ENTSEC_LDAP_FEATURE = "entsecLDAP";

}
