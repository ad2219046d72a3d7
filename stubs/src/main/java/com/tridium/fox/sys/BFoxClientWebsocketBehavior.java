// Stand-in for the fox client's choice of running fox over a (TLS) websocket.
package com.tridium.fox.sys;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFoxClientWebsocketBehavior
  extends BFrozenEnum
{
  public static final int DO_NOT_USE_WEBSOCKET = 0;
  public static final int USE_WEBSOCKET_ONLY = 1;

  public static final BFoxClientWebsocketBehavior doNotUseWebsocket = new BFoxClientWebsocketBehavior(DO_NOT_USE_WEBSOCKET);
  public static final BFoxClientWebsocketBehavior useWebsocketOnly = new BFoxClientWebsocketBehavior(USE_WEBSOCKET_ONLY);

  public static final BFoxClientWebsocketBehavior DEFAULT = doNotUseWebsocket;

  private BFoxClientWebsocketBehavior(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxClientWebsocketBehavior.class);
}
