// Stand-in for the fox session to a station.
package com.tridium.fox.sys;

import java.util.Map;
import java.util.WeakHashMap;

import javax.baja.naming.BISession;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.security.AuthenticationRealm;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BStation;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the fox session to a station. The station runs in this process, so its session is
 * local: its one space is the station's component space.
 */
public class BFoxSession
  extends BComponent
  implements AuthenticationRealm, BISession
{
  public static final Property connection = newProperty(0, new BFoxClientConnection(), null);

  public BFoxClientConnection getConnection() { return (BFoxClientConnection)get(connection); }

  /** The session of a station. */
  public static synchronized BFoxSession of(BStation station)
  {
    return sessions.computeIfAbsent(station, BFoxSession::new);
  }

  public BFoxSession() { this(null); }

  private BFoxSession(BStation station)
  {
    this.station = station;
    this.space = station == null ? null : new BComponentSpace("station", station, this);
  }

  public BStation getStation() { return station; }
  public BComponentSpace getComponentSpace() { return space; }
  public BOrd getAbsoluteOrd() { return BOrd.make("station:"); }
  public BOrd getNavOrd() { return getAbsoluteOrd(); }
  public String getNavName() { return station == null ? "fox" : station.getStationName(); }
  public String getNavDisplayName(Context cx) { return getNavName(); }
  public BINavNode getNavParent() { return null; }
  public boolean hasNavChildren() { return space != null; }
  public BINavNode[] getNavChildren() { return space == null ? new BINavNode[0] : new BINavNode[] { space }; }
  public BIcon getNavIcon() { return BIcon.std("station.png"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxSession.class);

  private static final Map<BStation, BFoxSession> sessions = new WeakHashMap<>();
  private final BStation station;
  private final BComponentSpace space;
}
