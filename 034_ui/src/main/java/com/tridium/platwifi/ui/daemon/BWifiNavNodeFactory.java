package com.tridium.platwifi.ui.daemon;

import com.tridium.platform.BSessionNavNode;
import com.tridium.platform.BSessionNavNodeFactory;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platwifi.WifiUtil;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An {@code BSessionNavNodeFactory} creating the top-level navigation entry for interacting with the device's wireless
 * communication settings
 */
@NiagaraType(agent = @AgentOn(types = "platform:DaemonSession"))
public class BWifiNavNodeFactory extends BSessionNavNodeFactory
  implements BIAgent
{
  /**
   * This factory is never equivalent to another object
   *
   * @param other The target object
   * @return always {@code false}
   */
  @Override
  public boolean equivalent(Object other)
  {
    return false;
  }

  /**
   * Provide a String representation given specified context
   *
   * @param cx Context of the formatting
   * @return Null to use default formatting
   */
  @Override
  public String toString(Context cx)
  {
    return null;
  }

  /**
   * Creates the Wi-Fi configuration nav node if the session's device supports Wi-Fi, otherwise no nav nodes.
   */
  @Override
  public void connect()
  {
    BDaemonSession session = (BDaemonSession) getNavSession();

    if (WifiUtil.supportsWiFi(session))
      setNavNodes(new BSessionNavNode[] {new BSessionNavNode(session, BWifiConfiguration.TYPE)});
    else
      setNavNodes(EMPTY_NAV_NODE_LIST);
  }

  private static final BSessionNavNode[] EMPTY_NAV_NODE_LIST = new BSessionNavNode[0];

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  /**
   * Returns type for the object
   *
   * @return Type object for the object
   */
  @Override
  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BWifiNavNodeFactory.class);
}
