// Stand-in for the fox client's connection settings: TLS (foxs), fox over websocket and the authentication scheme; its parent is the session.
package com.tridium.fox.sys;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFoxClientConnection
  extends BComponent
{
  public static final Property useFoxs = newProperty(0, false, null);
  public static final Property foxOverWebsocket = newProperty(0, BFoxClientWebsocketBehavior.DEFAULT, null);
  public static final Property authenticationScheme = newProperty(0, "", null);

  public boolean getUseFoxs() { return getBoolean(useFoxs); }
  public void setUseFoxs(boolean v) { setBoolean(useFoxs, v, null); }

  public BFoxClientWebsocketBehavior getFoxOverWebsocket() { return (BFoxClientWebsocketBehavior)get(foxOverWebsocket); }
  public void setFoxOverWebsocket(BFoxClientWebsocketBehavior v) { set(foxOverWebsocket, v, null); }

  public String getAuthenticationScheme() { return getString(authenticationScheme); }
  public void setAuthenticationScheme(String v) { setString(authenticationScheme, v, null); }

  public BFoxSession getFoxSession() { return (BFoxSession)getParent(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxClientConnection.class);
}
