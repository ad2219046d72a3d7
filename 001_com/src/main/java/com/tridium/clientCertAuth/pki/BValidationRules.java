package com.tridium.clientCertAuth.pki;

import javax.baja.clientCertAuth.pki.BICertValidationRule;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

@NiagaraType
public class BValidationRules extends BFolder
{
  public boolean isParentLegal(BComponent parent)
  {
    return parent instanceof BCaConfiguration;
  }

////////////////////////////////////////////////////////////////
// Accessors
////////////////////////////////////////////////////////////////

  /**
   * @return Get all {@link BICertValidationRule} children
   */
  BICertValidationRule[] getValidationRules()
  {
    return getChildren(BICertValidationRule.class);
  }

////////////////////////////////////////////////////////////////
// Type Information
////////////////////////////////////////////////////////////////
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BValidationRules.class);
  
}
