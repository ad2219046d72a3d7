package com.norderio.ldapDriver.users;

import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A place to store ldap discovery preferences.
 *
 */
@NiagaraType
public class BLdapUsersDiscoveryPreferences extends BNDiscoveryPreferences
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  /**
   * Get the Type of this object.
   */ 
  public Type getType() { return TYPE; }
  
  /**
   * The Type of this class.
   */ 
  public static final Type TYPE = Sys.loadType(BLdapUsersDiscoveryPreferences.class);
  
  @Override
  public Type getDiscoveryLeafType()
  {
    // Discovery builds one BLdapUsersDiscoveryLeaf per found user, so the leaf type returned here
    // decides which attributes the discovery table shows.
    return BLdapUsersDiscoveryLeaf.TYPE;
  }
}
