package com.norderio.ldapDriver.util;

import com.tridium.workbench.fieldeditors.BStringFE;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BLdapSearchFilterFE is a field editor for entering ldap search
 * filters.
 *
 */
@NiagaraType
public class BLdapSearchFilterFE
  extends BStringFE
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
  public static final Type TYPE = Sys.loadType(BLdapSearchFilterFE.class);
}
