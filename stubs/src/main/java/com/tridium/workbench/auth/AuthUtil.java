// Stand-in for the workbench's login to a connection: with no handler there is nothing to open.
package com.tridium.workbench.auth;

import javax.baja.workbench.BWbShell;

public final class AuthUtil
{
  private AuthUtil() { }

  /** Opens the connection of the first handler (none here), showing it in the shell. */
  public static void connect(BWbShell shell, BCnxHandler[] handlers)
  {
    if (handlers.length == 0) shell.showStatus("No connection to open");
  }
}
