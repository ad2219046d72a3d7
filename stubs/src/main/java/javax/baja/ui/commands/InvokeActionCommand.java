// Stand-in for the framework's command that invokes an action of a component (with the action's default argument).
package javax.baja.ui.commands;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

public class InvokeActionCommand
  extends Command
{
  public InvokeActionCommand(BWidget owner, BComponent target, Action action)
  {
    super(owner, action.getName());
    this.target = target;
    this.action = action;
  }

  public CommandArtifact doInvoke() throws Exception
  {
    target.invoke(action, null, null);
    return null;
  }

  private final BComponent target;
  private final Action action;
}
