package com.norderio.ldapDriver.util;

import com.tridium.workbench.fieldeditors.BStringFE;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BLdapSearchBaseFE is a field editor for an ldap search base string.
 *
 */
@NiagaraType
public class BLdapSearchBaseFE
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
  public static final Type TYPE = Sys.loadType(BLdapSearchBaseFE.class);
}
