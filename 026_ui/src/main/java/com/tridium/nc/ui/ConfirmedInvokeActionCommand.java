/*
 * A workbench command that shows a confirmation dialog and only then invokes a fixed action with a
 * fixed argument on its target. The constructor keeps its own copies of the target and action, and
 * doInvoke uses those rather than the inherited behavior.
 */
package com.tridium.nc.ui;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.commands.InvokeActionCommand;

/**
 * Invokes an action with an argument once the user confirmed it (Yes) in a dialog.
 */
public class ConfirmedInvokeActionCommand
  extends InvokeActionCommand
{
  public ConfirmedInvokeActionCommand(BWidget owner, BComponent target, Action action, BValue arg, String confirmTitle, String message)
  {
    super(owner, target, action);
    this.target = target;
    this.action = action;
    this.arg = arg;
    this.title = confirmTitle;
    this.message = message;
  }

  @Override
  public CommandArtifact doInvoke() throws Exception
  {
    // Any answer other than YES, including closing the dialog, invokes nothing. Returning null
    // gives no artifact to undo.
    if (BDialog.confirm(getOwner(), title, message) == BDialog.YES) target.invoke(action, arg, null);
    return null;
  }

  private final BComponent target;
  private final Action action;
  private final BValue arg;
  private final String title;
  private final String message;
}
