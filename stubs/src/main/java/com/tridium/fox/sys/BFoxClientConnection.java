// Stand-in for the fox client's connection settings: port, TLS (foxs), fox over websocket and its port, the credentials and authentication; its parent is the session.
package com.tridium.fox.sys;

import com.tridium.fox.message.FoxMessage;
import com.tridium.fox.session.FoxSession;

import javax.baja.security.BClientCredentials;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

public class BFoxClientConnection
  extends BFoxConnection
{
  public static final Property port = newProperty(0, 1911, null);
  public static final Property useFoxs = newProperty(0, false, null);
  public static final Property foxOverWebsocket = newProperty(0, BFoxClientWebsocketBehavior.DEFAULT, null);
  public static final Property foxOverWebsocketPort = newProperty(0, 443, null);
  public static final Property credentialStore = newProperty(0, new BClientCredentials(), null);
  public static final Property authenticationScheme = newProperty(0, "", null);

  public int getPort() { return getInt(port); }
  public void setPort(int v) { setInt(port, v, null); }

  public boolean getUseFoxs() { return getBoolean(useFoxs); }
  public void setUseFoxs(boolean v) { setBoolean(useFoxs, v, null); }

  public BFoxClientWebsocketBehavior getFoxOverWebsocket() { return (BFoxClientWebsocketBehavior)get(foxOverWebsocket); }
  public void setFoxOverWebsocket(BFoxClientWebsocketBehavior v) { set(foxOverWebsocket, v, null); }

  public int getFoxOverWebsocketPort() { return getInt(foxOverWebsocketPort); }
  public void setFoxOverWebsocketPort(int v) { setInt(foxOverWebsocketPort, v, null); }

  public String getAuthenticationScheme() { return getString(authenticationScheme); }
  public void setAuthenticationScheme(String v) { setString(authenticationScheme, v, null); }

  public BFoxSession getFoxSession() { return (BFoxSession)getParent(); }

  /** The client that answers the station's login challenge. */
  public Object getAuthenticationClient() { return authenticationClient; }
  public void setAuthenticationClient(Object c) { authenticationClient = c; }

  /** The version the station reports: this build's ("niagara.version", default 4.15). */
  public Version getRemoteVersion() { return new Version(System.getProperty("niagara.version", "4.15")); }

  /** The protocol session; its remote hello names the station reached. */
  public FoxSession session()
  {
    // Each call builds a new session with no connection or socket. Its hello is filled here from
    // the parent session's station name and the "niagara.hostModel" property, not received from
    // the station.
    FoxSession s = new FoxSession(getFoxSession().getStationName());
    FoxMessage hello = new FoxMessage();
    if (getFoxSession().getStationName() != null) hello.add("stationName", getFoxSession().getStationName());
    hello.add("hostModel", System.getProperty("niagara.hostModel", "Workstation"));
    s.setRemoteHello(hello);
    return s;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxClientConnection.class);

  private Object authenticationClient;
}
