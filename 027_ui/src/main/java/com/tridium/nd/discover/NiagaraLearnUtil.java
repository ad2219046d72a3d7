package com.tridium.nd.discover;

import com.tridium.fox.sys.BFoxClientWebsocketBehavior;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.nd.BNiagaraStation;
import com.tridium.nd.point.BNiagaraPointDeviceExt;

import javax.baja.collection.BITable;
import javax.baja.naming.BHost;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.Context;

/**
 * Point discovery in a remote station through the fox session of its station component.
 */
public final class NiagaraLearnUtil
{
  private NiagaraLearnUtil() { }

  /**
   * The root of the remote station's components.
   */
  public static BINavNode discoverPointRootsViaProxyExt(BNiagaraPointDeviceExt points, Context cx)
  {
    return session(points).getStation();
  }

  /**
   * The table of the query (relative to the session) run in the remote station.
   */
  public static BITable<?> bqlDiscoverViaProxyExt(BNiagaraPointDeviceExt points, BOrd query)
  {
    BFoxSession s = session(points);
    return (BITable<?>)query.get(s.getStation());
  }

  /**
   * The connected session to the points' station (a listed one to its host and port, else a new one).
   */
  static BFoxSession session(BNiagaraPointDeviceExt points)
  {
    BNiagaraStation station = (BNiagaraStation)points.getParent();
    BHost host = (BHost)station.getAddress().get();
    int port = station.getClientConnection().getPort();
    for (BFoxSession s : BFoxSession.list())
      if (host.equals(s.getHost()) && s.getPort() == port && s.isConnected()) return s;
    BFoxSession s = BFoxSession.make(station.getStationName(), host, port,
      BFoxClientWebsocketBehavior.getFoxConnectionType(station.getClientConnection().getFoxOverWebsocket(), station.getClientConnection().getUseFoxs()),
      station.getClientConnection().getFoxOverWebsocketPort());
    s.connect(null);
    return s;
  }
}
