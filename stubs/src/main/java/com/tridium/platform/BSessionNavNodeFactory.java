// Stand-in for the platform's factory of the nav nodes shown under a daemon session.
package com.tridium.platform;

import com.tridium.platform.daemon.BDaemonSession;

import javax.baja.agent.BIAgent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An agent on the session's type; connect() sets the nodes for the session it is given.
 */
public abstract class BSessionNavNodeFactory
  extends BObject
  implements BIAgent
{
  public BDaemonSession getNavSession() { return session; }

  public void setNavNodes(BSessionNavNode[] nodes) { this.nodes = nodes; }

  public BSessionNavNode[] getNavNodes() { return nodes; }

  /** Sets the nav nodes for the nav session. */
  public void connect() { }

  /** The nav nodes this factory makes for the session. */
  public final BSessionNavNode[] connect(BDaemonSession session)
  {
    this.session = session;
    connect();
    return nodes;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSessionNavNodeFactory.class);

  private BDaemonSession session;
  private BSessionNavNode[] nodes = new BSessionNavNode[0];
}
