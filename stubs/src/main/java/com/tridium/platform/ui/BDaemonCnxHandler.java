// Stand-in for the platform's connection handler: a session to the platform daemon of the host (only this machine's answers).
package com.tridium.platform.ui;

import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.LocalSessionUtil;
import com.tridium.workbench.auth.BHostCnxHandler;

import java.io.IOException;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType(agent = @AgentOn(types = "workbench:PlatformCnxType"))
public class BDaemonCnxHandler
  extends BHostCnxHandler
{
  public static final Property port = newProperty(0, 3011, null);

  /** The session to the host's platform daemon. */
  public BDaemonSession openSession() throws IOException
  {
    if (!isLocalHost()) throw new IOException("no platform daemon answers at " + getHostOrd() + ":" + getPort());
    return LocalSessionUtil.getLocalSession();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDaemonCnxHandler.class);
}
