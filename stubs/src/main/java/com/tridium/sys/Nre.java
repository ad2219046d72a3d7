// Stand-in for the runtime environment.
package com.tridium.sys;

/**
 * Host model and install folder, from the system properties niagara.hostModel and niagara.home.
 */
public final class Nre
{
  private Nre() { }

  public static String getHostModel() { return System.getProperty("niagara.hostModel", "Workstation"); }

  public static com.tridium.sys.service.ServiceManager getServiceManager() { return com.tridium.sys.service.ServiceManager.INSTANCE; }

  public static String getNiagaraHome() { return System.getProperty("niagara.home", System.getProperty("user.dir")); }
}
