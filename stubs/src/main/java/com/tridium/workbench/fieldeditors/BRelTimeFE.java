// Stand-in for the workbench's field editor of a duration, typed in its encoding (milliseconds).
package com.tridium.workbench.fieldeditors;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.BRelTime;
@NiagaraType(agent = @AgentOn(types = { "baja:RelTime" }))
public class BRelTimeFE
  extends BTextFE
{
  protected String toText(BObject v, Context cx) throws Exception { return ((BRelTime)v).encodeToString(); }

  protected BObject fromText(String text, Context cx) throws Exception { return BRelTime.DEFAULT.decodeFromString(text); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRelTimeFE.class);
}
