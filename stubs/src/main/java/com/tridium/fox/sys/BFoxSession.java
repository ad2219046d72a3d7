// Stand-in for the fox session to a station.
package com.tridium.fox.sys;

import java.util.Map;
import java.util.WeakHashMap;

import javax.baja.fox.FoxConnectionTypeEnum;
import javax.baja.naming.BHost;
import javax.baja.naming.BISession;
import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;
import javax.baja.nav.BINavNode;
import javax.baja.security.AuthenticationRealm;
import javax.baja.security.BICredentials;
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

  /** A session to the station at the host and port, not yet connected; it is listed from now on. */
  public static synchronized BFoxSession make(String stationName, BHost host, int port, FoxConnectionTypeEnum type, int websocketPort)
  {
    BFoxSession s = new BFoxSession(null);
    s.host = host;
    s.port = port;
    s.connectionType = type;
    s.websocketPort = websocketPort;
    opened.add(s);
    return s;
  }

  /** The sessions made to hosts, in the order made. */
  public static synchronized BFoxSession[] list() { return opened.toArray(new BFoxSession[0]); }

  /** Logs in: the station of this process answers on this machine's addresses. */
  public synchronized void connect(BICredentials credentials)
  {
    if (isConnected()) return;
    if (host == null || !host.isLocal() || Sys.getStation() == null) throw new UnresolvedException("cannot connect to " + host + ":" + port);
    this.credentials = credentials;
    station = Sys.getStation();
    space = new BComponentSpace("station", station, this);
    getConnection().setState("connected");
  }

  public boolean isConnected() { return station != null; }
  public String getStationName() { return station == null ? null : station.getStationName(); }
  public BICredentials getCredentials() { return credentials; }
  public BHost getHost() { return host; }
  public int getPort() { return port; }
  public FoxConnectionTypeEnum getFoxConnectionType() { return connectionType; }
  public int getWebsocketPort() { return websocketPort; }

  static
  {
    // "HOST|fox:PORT": the listed session to the host and port, else a new one (connect logs in)
    BOrd.registerScheme("fox", (base, q) ->
    {
      if (!(base instanceof BHost)) throw new UnresolvedException("fox: needs a host");
      int p = Integer.parseInt(q.getBody());
      BFoxSession found = null;
      for (BFoxSession s : list()) if (s.host.equals(base) && s.port == p) { found = s; break; }
      if (found == null) found = make(null, (BHost)base, p, FoxConnectionTypeEnum.FOX, -1);
      return found;
    });
  }

  private BFoxSession(BStation station)
  {
    this.station = station;
    this.space = station == null ? null : new BComponentSpace("station", station, this);
  }

  public BStation getStation() { return station; }
  public BComponentSpace getComponentSpace() { return space; }
  public BOrd getAbsoluteOrd() { return host == null ? BOrd.make("station:") : BOrd.make(host.getAbsoluteOrd() + "|fox:" + port); }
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
  private static final java.util.List<BFoxSession> opened = new java.util.ArrayList<>();
  private BStation station;
  private BComponentSpace space;
  private BHost host;
  private int port;
  private FoxConnectionTypeEnum connectionType = FoxConnectionTypeEnum.FOX;
  private int websocketPort = -1;
  private BICredentials credentials;
}
