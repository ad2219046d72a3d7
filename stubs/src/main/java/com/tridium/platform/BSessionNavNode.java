// Stand-in for the platform's nav node under a daemon session that shows a view of the session.
package com.tridium.platform;

import com.tridium.platform.daemon.BDaemonSession;

import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSessionNavNode
  extends BObject
  implements BINavNode
{
  public BSessionNavNode(BDaemonSession session, Type view)
  {
    this.session = session;
    this.view = view;
  }

  public String getNavName() { return view.getTypeName(); }

  public String getNavDisplayName(Context cx) { return view.getDisplayName(cx); }

  /** The session's ord with the view: hyperlinking it shows the view. */
  public BOrd getNavOrd() { return BOrd.make(session.getNavOrd() + "|view:" + view); }

  public BINavNode getNavParent() { return session; }

  public BINavNode[] getNavChildren() { return new BINavNode[0]; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSessionNavNode.class);

  private final BDaemonSession session;
  private final Type view;
}
