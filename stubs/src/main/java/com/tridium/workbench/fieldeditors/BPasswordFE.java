// Stand-in for the workbench's field editor of a password.
package com.tridium.workbench.fieldeditors;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.security.BPassword;
@NiagaraType(agent = @AgentOn(types = { "baja:Password" }))
public class BPasswordFE
  extends BTextFE
{
  /** The password shows masked. */
  public BPasswordFE()
  {
    getTextField().setController(new javax.baja.ui.text.PasswordTextController());
    getTextField().setRenderer(new javax.baja.ui.text.PasswordRenderer());
  }

  protected String toText(BObject v, Context cx) throws Exception { return ((BPassword)v).getValue(); }

  protected BObject fromText(String text, Context cx) throws Exception { return BPassword.make(getTextField().getText()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPasswordFE.class);
}
