// Stand-in for the workbench's command that shows a help text (its HTML tags removed) in a dialog.
package javax.baja.workbench.commands;

import javax.baja.gx.BSize;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

public class HtmlHelpCommand
  extends Command
{
  public HtmlHelpCommand(BWidget owner, String title, String html, BSize size, Object icon)
  {
    super(owner, title);
    this.html = html;
  }

  public CommandArtifact doInvoke()
  {
    BDialog.info(getOwner(), getLabel(), html.replaceAll("<[^>]*>", ""));
    return null;
  }

  private final String html;
}
