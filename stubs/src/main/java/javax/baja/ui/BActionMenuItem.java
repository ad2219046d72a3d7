// Stand-in for the framework's menu item that runs a command.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BActionMenuItem
  extends BWidget
{
  public BActionMenuItem() { this(null); }

  public BActionMenuItem(Command command) { this.command = command; }

  public Command getCommand() { return command; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BActionMenuItem.class);

  private final Command command;
}
