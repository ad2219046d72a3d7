// Stand-in for the platform's access to the local platform daemon (an in-process stand-in).
package com.tridium.platform.daemon;

public final class LocalSessionUtil
{
  private LocalSessionUtil() { }

  public static boolean localDaemonIsAvailable() { return true; }

  public static BDaemonSession getLocalSession() { return BDaemonSession.LOCAL; }
}
