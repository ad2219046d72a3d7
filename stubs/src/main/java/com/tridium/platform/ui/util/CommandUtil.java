// Stand-in for the platform UI's helper that shows the failure of a command.
package com.tridium.platform.ui.util;

import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;

public final class CommandUtil
{
  private CommandUtil() { }

  public static void error(Command command, BWidget owner, Throwable t)
  {
    BDialog.error(owner, BDialog.TITLE_ERROR, command.getLabel() + ": " + (t.getMessage() == null ? t.toString() : t.getMessage()), t);
  }
}
