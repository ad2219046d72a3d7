// Stand-in for the workbench's fox connection handler: a station's fox port on the host.
package com.tridium.workbench.nav;

import com.tridium.workbench.auth.BHostCnxHandler;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType(agent = @AgentOn(types = "workbench:StationCnxType"))
public class BFoxCnxHandler
  extends BHostCnxHandler
{
  public static final Property port = newProperty(0, 1911, null);

  /** The ord of the station's session on the host. */
  public BOrd toHyperlink() { return BOrd.make(getHostOrd() + "|fox:" + getPort()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxCnxHandler.class);
}
