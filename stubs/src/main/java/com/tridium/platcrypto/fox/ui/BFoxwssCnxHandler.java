// Stand-in for the workbench's connection handler of fox over a TLS websocket (foxwss).
package com.tridium.platcrypto.fox.ui;

import com.tridium.workbench.nav.BFoxCnxHandler;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType(agent = @AgentOn(types = "workbench:StationCnxType"))
public class BFoxwssCnxHandler
  extends BFoxCnxHandler
{
  public static final Property port = newProperty(0, 443, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxwssCnxHandler.class);
}
