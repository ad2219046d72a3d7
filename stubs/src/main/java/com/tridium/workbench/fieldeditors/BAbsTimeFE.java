// Stand-in for the workbench's field editor of a time, typed in its encoding (ISO 8601, or "null").
package com.tridium.workbench.fieldeditors;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.BAbsTime;
@NiagaraType(agent = @AgentOn(types = { "baja:AbsTime" }))
public class BAbsTimeFE
  extends BTextFE
{
  protected String toText(BObject v, Context cx) throws Exception { return ((BAbsTime)v).encodeToString(); }

  protected BObject fromText(String text, Context cx) throws Exception { return BAbsTime.DEFAULT.decodeFromString(text); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbsTimeFE.class);
}
