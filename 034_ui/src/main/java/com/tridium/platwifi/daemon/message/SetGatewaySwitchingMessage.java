package com.tridium.platwifi.daemon.message;

import com.tridium.platform.daemon.message.WiFiServletType;
import com.tridium.platform.daemon.message.XmlResponseMessage;

/**
 * Tells the daemon's Wi-Fi servlet whether the station (client) adapter takes over the default
 * gateway while it is connected.
 */
public class SetGatewaySwitchingMessage
  extends XmlResponseMessage
{
  public SetGatewaySwitchingMessage(WiFiServletType servletType, boolean switching)
  {
    this.servletType = servletType;
    this.switching = switching;
  }

  @Override
  public String getMessageString()
  {
    return servletType.name() + "?gatewaySwitching=" + switching;
  }

  private final WiFiServletType servletType;
  private final boolean switching;
}
