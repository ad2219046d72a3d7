// Stand-in for the framework's event of a command.
package javax.baja.ui;

public class CommandEvent
{
  public CommandEvent(Command command) { this.command = command; }

  public Command getCommand() { return command; }

  private final Command command;
}
