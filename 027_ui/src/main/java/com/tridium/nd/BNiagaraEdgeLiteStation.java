package com.tridium.nd;

import com.tridium.fox.message.FoxMessage;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BNiagaraEdgeLiteStation is a station on an Edge Lite platform.
 */
@NiagaraType
public class BNiagaraEdgeLiteStation
  extends BNiagaraStation
{
  public static final BIcon EDGE_LITE_ICON = BIcon.std("edgeLite.png");
  public static final BIcon SECURE_EDGE_LITE_ICON = BIcon.make(EDGE_LITE_ICON, BIcon.std("badges/lock.png"));
  public static final BIcon WEB_SOCKET_EDGE_LITE_ICON = BIcon.make(EDGE_LITE_ICON, BIcon.std("badges/socketConnected.png"));

  /**
   * A station component for the station that sent the hello: an Edge Lite station when the hello
   * names a Niagara platform type, else a plain station (also when there is no hello).
   */
  public static BNiagaraStation getSuitableNiagaraStationInstance(FoxMessage remoteHello)
  {
    if (remoteHello != null && !remoteHello.getString("niagaraPlatformType", "").isEmpty()) return new BNiagaraEdgeLiteStation();
    return new BNiagaraStation();
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraEdgeLiteStation.class);
}
