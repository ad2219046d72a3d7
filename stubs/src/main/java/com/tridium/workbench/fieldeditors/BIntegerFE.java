// Stand-in for the workbench's field editor of an integer, within the "min" and "max" facets.
package com.tridium.workbench.fieldeditors;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.BInteger;
import javax.baja.sys.BNumber;
import javax.baja.workbench.CannotSaveException;
@NiagaraType(agent = @AgentOn(types = { "baja:Integer" }))
public class BIntegerFE
  extends BTextFE
{
  protected String toText(BObject v, Context cx) throws Exception { return v.toString(); }

  protected BObject fromText(String text, Context cx) throws Exception { int i = Integer.parseInt(text);
    if (cx != null && cx.getFacet("min") instanceof BNumber && i < ((BNumber)cx.getFacet("min")).getInt()) throw new CannotSaveException(i + " < min " + cx.getFacet("min"));
    if (cx != null && cx.getFacet("max") instanceof BNumber && i > ((BNumber)cx.getFacet("max")).getInt()) throw new CannotSaveException(i + " > max " + cx.getFacet("max"));
    return BInteger.make(i); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIntegerFE.class);
}
