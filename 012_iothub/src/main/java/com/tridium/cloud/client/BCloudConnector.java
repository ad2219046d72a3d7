/*
 * Offers connect and disconnect actions that forward to the first BConnectorImpl child, and tracks
 * a transient connected flag. Connecting does not set the flag; here it becomes true only in
 * connectOk, and disconnecting clears it once the implementation's disconnect returns.
 */
package com.tridium.cloud.client;

import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BCloudConnector connects the station to the cloud through its connector implementation child.
 */
@NiagaraType
@NiagaraProperty(name = "connected", type = "boolean", defaultValue = "false", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraAction(name = "connect")
@NiagaraAction(name = "disconnect")
public class BCloudConnector
  extends BComponent
{
  /**
   * Transient, so the flag is false again after a station restart.
   */
  public static final Property connected = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);
  public boolean getConnected() { return getBoolean(connected); }
  public void setConnected(boolean v) { setBoolean(connected, v, null); }

  /**
   * Invoking the action runs doConnect; disconnect likewise runs doDisconnect.
   */
  public static final Action connect = newAction(0, null);
  public void connect() { invoke(connect, null, null); }

  public static final Action disconnect = newAction(0, null);
  public void disconnect() { invoke(disconnect, null, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCloudConnector.class);

  public void doConnect() throws Exception
  {
    // Any exception from the implementation propagates to the action's invoker, and the flag stays
    // unchanged.
    getConnectorImpl().connect();
  }

  public void doDisconnect() throws Exception
  {
    getConnectorImpl().disconnect();
    // Reached only if the implementation's disconnect did not throw.
    setConnected(false);
  }

  /**
   * Reported by the implementation once the cloud accepted the connection.
   */
  public void connectOk()
  {
    setConnected(true);
  }

  public BConnectorImpl getConnectorImpl()
  {
    // Takes the first child of that type; with no such child, indexing [0] throws
    // ArrayIndexOutOfBoundsException.
    return getChildren(BConnectorImpl.class)[0];
  }
}
