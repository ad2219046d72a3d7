/*
 * Declares the abstract message client contract: connect with a connection string, disconnect, and
 * send. A send reports its outcome by completing the caller's future rather than by returning a
 * value.
 */
package com.tridium.cloud.client.iothub;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BMessageClient carries an IoT hub connector's traffic; it completes each send's future.
 */
@NiagaraType
public abstract class BMessageClient
  extends BComponent
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMessageClient.class);

  public abstract void onConnect(String connectionString) throws Exception;

  public abstract void onDisconnect() throws Exception;

  public abstract void sendMessage(byte[] payload, Map<String, String> props,
    CompletableFuture<String> completableFuture);
}
