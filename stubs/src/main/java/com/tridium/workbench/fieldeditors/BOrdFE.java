// Stand-in for the workbench's field editor of an ord.
package com.tridium.workbench.fieldeditors;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.naming.BOrd;
@NiagaraType(agent = @AgentOn(types = { "baja:Ord" }))
public class BOrdFE
  extends BTextFE
{
  protected String toText(BObject v, Context cx) throws Exception { return v.toString(); }

  protected BObject fromText(String text, Context cx) throws Exception { return BOrd.make(text); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrdFE.class);
}
