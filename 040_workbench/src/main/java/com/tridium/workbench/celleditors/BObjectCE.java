package com.tridium.workbench.celleditors;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.celleditor.BButtonCE;

/**
 * BObjectCE is a button cell editor for
 * generic Object typed properties.
 *
 */
@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "baja:Object"))
public class BObjectCE
  extends BButtonCE
{
////////////////////////////////////////////////////////////////
//  type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  
  /**
   * There are no overrides, so all behavior comes from BButtonCE.
   */
  public static final Type TYPE = Sys.loadType(BObjectCE.class);

}
