package com.tridium.nd;

import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.fox.sys.BFoxConnection;
import com.tridium.nd.point.BNiagaraPointDeviceExt;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BNiagaraStation is a station this station talks to by fox: its address, the client connection
 * this station opens to it (port, foxs, websocket, credentials), the server connection it opens
 * here, what it reports of itself, and its points.
 */
@NiagaraType
public class BNiagaraStation
  extends BDevice
{
  public static final Property address = newProperty(0, BOrd.make("ip:"), null);
  public static final Property clientConnection = newProperty(0, new BFoxClientConnection(), null);
  public static final Property serverConnection = newProperty(Flags.TRANSIENT, new BFoxConnection(), null);
  public static final Property hostModel = newProperty(Flags.READONLY, "", null);
  public static final Property hostModelVersion = newProperty(Flags.READONLY, "", null);
  public static final Property version = newProperty(Flags.READONLY, "", null);
  public static final Property virtualsEnabled = newProperty(0, false, null);
  public static final Property points = newProperty(0, new BNiagaraPointDeviceExt(), null);

  public BOrd getAddress() { return (BOrd)get(address); }
  public void setAddress(BOrd v) { set(address, v, null); }
  public BFoxClientConnection getClientConnection() { return (BFoxClientConnection)get(clientConnection); }
  public BFoxConnection getServerConnection() { return (BFoxConnection)get(serverConnection); }
  public BNiagaraPointDeviceExt getPoints() { return (BNiagaraPointDeviceExt)get(points); }

  /**
   * The name of the remote station: the station component is named after it.
   */
  public String getStationName() { return getName(); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraStation.class);
}
