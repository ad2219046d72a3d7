package com.tridium.cloud.client.iothub;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BNullMessageClient is the default message client: connecting and disconnecting do nothing,
 * and a message fails because there is no client to carry it.
 */
@NiagaraType
public class BNullMessageClient
  extends BMessageClient
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNullMessageClient.class);

  @Override
  public void onConnect(String connectionString)
  {
  }

  @Override
  public void onDisconnect()
  {
  }

  @Override
  public void sendMessage(byte[] payload, Map<String, String> props,
    CompletableFuture<String> completableFuture)
  {
    completableFuture.completeExceptionally(new IOException("No message client"));
  }
}
