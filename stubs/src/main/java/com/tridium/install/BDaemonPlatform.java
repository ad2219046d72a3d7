// Stand-in for the installer's view of a platform reached through its daemon: its host id ("niagara.hostId", default "unknown").
package com.tridium.install;

import com.tridium.platform.daemon.BDaemonSession;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDaemonPlatform
  extends BObject
{
  public BDaemonPlatform() { this(null); }

  public BDaemonPlatform(BDaemonSession session) { this.session = session; }

  public BDaemonSession getSession() { return session; }

  public String getHostId() { return System.getProperty("niagara.hostId", "unknown"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDaemonPlatform.class);

  private final BDaemonSession session;
}
