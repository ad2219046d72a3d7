// Stand-in for the platform UI's command whose work runs off the UI thread.
package com.tridium.platform.ui.util;

import javax.baja.gx.BImage;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * This text host runs it in place (its dialogs read the same typed commands).
 */
public abstract class AsyncCommand
  extends Command
{
  public AsyncCommand(BWidget owner, String label, BImage icon, Object accelerator, String description)
  {
    super(owner, label, icon, accelerator, description);
  }

  public CommandArtifact doInvoke()
  {
    doInvokeAsync();
    return null;
  }

  public abstract void doInvokeAsync();
}
