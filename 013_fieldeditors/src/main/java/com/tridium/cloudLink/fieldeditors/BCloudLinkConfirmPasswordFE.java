package com.tridium.cloudLink.fieldeditors;

import com.tridium.workbench.user.BConfirmPasswordFE;

import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BCloudLinkConfirmPasswordFE
 * A confirm password field editor.
 */
@NiagaraType
public class BCloudLinkConfirmPasswordFE
  extends BConfirmPasswordFE
{
////////////////////////////////////////////////////////////////////////
// Object 
////////////////////////////////////////////////////////////////////////  
  
  /**
   * {@inheritDoc}
   */
  @Override
  protected void doLoadValue(BObject value, Context cx) {
    // Read the password's value with privileges and load a fresh password made from it.
    BPassword pwOrig = (BPassword)value;
    BPassword pwCloudLink = BPassword.make(AccessController.doPrivileged((PrivilegedAction<String>) pwOrig::getValue));
    super.doLoadValue(pwCloudLink, cx);
  }

////////////////////////////////////////////////////////////////
// Type 
////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BCloudLinkConfirmPasswordFE.class);

}
