// Stand-in for the enterprise-security Hx module's list of view commands.
package com.norderio.entsecHx.factory;

import com.tridium.smartTableHx.SmartCommand;

public final class SmartCommandArray
{
  public static SmartCommandArray make(SmartCommand[] commands) { return new SmartCommandArray(commands.clone()); }

  private SmartCommandArray(SmartCommand[] commands) { this.commands = commands; }

  /** The command takes the place of the one at the index. */
  public void replaceCommand(SmartCommand c, int index) { commands[index] = c; }

  public SmartCommand[] getCommands() { return commands.clone(); }

  private final SmartCommand[] commands;
}
