// Stand-in for the workbench's navigation monitor.
package com.tridium.workbench.nav;

/**
 * Stand-in for the workbench's navigation monitor, which is woken when a node is expanded (it has
 * nothing to fetch here).
 */
public final class NavMonitor
{
  private static final NavMonitor INSTANCE = new NavMonitor();

  private NavMonitor() { }

  public static NavMonitor get() { return INSTANCE; }
}
