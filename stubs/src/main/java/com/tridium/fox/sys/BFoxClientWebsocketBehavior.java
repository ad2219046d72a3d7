// Stand-in for the fox client's choice of running fox over a (TLS) websocket.
package com.tridium.fox.sys;

import javax.baja.fox.FoxConnectionTypeEnum;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFoxClientWebsocketBehavior
  extends BFrozenEnum
{
  public static final int WEBSOCKET_DISABLED = 0;
  public static final int USE_WEBSOCKET_ONLY = 1;
  public static final int USE_WEBSOCKET_IF_FOX_OR_FOXS_FAILS = 2;

  public static final BFoxClientWebsocketBehavior websocketDisabled = new BFoxClientWebsocketBehavior(WEBSOCKET_DISABLED);
  public static final BFoxClientWebsocketBehavior useWebsocketOnly = new BFoxClientWebsocketBehavior(USE_WEBSOCKET_ONLY);
  public static final BFoxClientWebsocketBehavior useWebsocketIfFoxOrFoxsFails = new BFoxClientWebsocketBehavior(USE_WEBSOCKET_IF_FOX_OR_FOXS_FAILS);

  public static final BFoxClientWebsocketBehavior DEFAULT = websocketDisabled;

  /** The connection type of the behavior: websocket only, fox(s) with a websocket fallback, or fox(s) alone. */
  public static FoxConnectionTypeEnum getFoxConnectionType(BFoxClientWebsocketBehavior behavior, boolean useFoxs)
  {
    if (behavior == useWebsocketOnly) return FoxConnectionTypeEnum.FOXWSS;
    if (behavior == useWebsocketIfFoxOrFoxsFails) return useFoxs ? FoxConnectionTypeEnum.FOXS_OR_FOXWSS : FoxConnectionTypeEnum.FOX_OR_FOXWSS;
    return useFoxs ? FoxConnectionTypeEnum.FOXS : FoxConnectionTypeEnum.FOX;
  }

  private BFoxClientWebsocketBehavior(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxClientWebsocketBehavior.class);
}
