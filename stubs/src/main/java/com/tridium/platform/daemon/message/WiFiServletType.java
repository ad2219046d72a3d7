// Stand-in for the platform daemon's kinds of Wi-Fi servlet: "qnxwifi" (QNX devices) or "wifi".
package com.tridium.platform.daemon.message;

public enum WiFiServletType
{
  qnxwifi,
  wifi
}
