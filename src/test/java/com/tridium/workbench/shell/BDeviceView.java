package com.tridium.workbench.shell;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.view.BWbView;

/** A view registered as agent on the Q7300 device type. */
@NiagaraType(agent = @AgentOn(types = "lonHoneywell:Q7300"))
public class BDeviceView extends BWbView
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceView.class);
}
