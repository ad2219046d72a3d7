package com.tridium.cloud.client;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BConnectorImpl is the protocol side of a cloud connector: the connector it sits in connects,
 * disconnects and sends through it.
 */
@NiagaraType
public abstract class BConnectorImpl
  extends BComponent
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConnectorImpl.class);

  /**
   * Connects, then registers the device with the cloud.
   */
  public final void connect() throws Exception
  {
    doConnect();
    registerDevice();
  }

  public final void disconnect() throws Exception
  {
    doDisconnect();
  }

  protected abstract void doConnect() throws Exception;

  protected abstract void registerDevice() throws Exception;

  protected abstract void doDisconnect() throws Exception;

  /**
   * Sends the payload with its properties; the future completes with the outcome.
   */
  public abstract void sendMessage(byte[] payload, Map<String, String> props,
    CompletableFuture<String> completableFuture);

  /**
   * The connector this implementation sits in.
   */
  public BCloudConnector getCloudConnector()
  {
    return (BCloudConnector)getParent();
  }
}
