package com.norderio.ldapDriver.users;

import com.tridium.ndriver.BNDeviceFolder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Folder for grouping LDAP user components.
 *
 */
@NiagaraType
public class BLdapUsersFolder extends BNDeviceFolder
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
  public static final Type TYPE = Sys.loadType(BLdapUsersFolder.class);
}
