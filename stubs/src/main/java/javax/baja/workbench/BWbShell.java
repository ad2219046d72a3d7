// Stand-in for the framework's workbench shell.
package javax.baja.workbench;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.BComplex;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.workbench.view.BWbView;

/**
 * The window that shows views of ords, with the commands that save and refresh the view it shows.
 */
public abstract class BWbShell
  extends BWidgetShell
{
  /** The workbench shell a widget is in (through its owners when it is in a dialog), or null. */
  public static BWbShell getWbShell(BWidget w)
  {
    for (BComplex c = w; c != null; )
    {
      if (c instanceof BWbShell) return (BWbShell)c;
      if (c instanceof javax.baja.ui.BDialog && ((javax.baja.ui.BDialog)c).getOwner() != null) c = ((javax.baja.ui.BDialog)c).getOwner();
      else c = c.getParent();
    }
    return null;
  }

  public void hyperlink(BOrd ord) { hyperlink(new HyperlinkInfo(ord)); }

  public abstract void hyperlink(HyperlinkInfo info);

  public abstract BOrd getActiveOrd();

  public abstract OrdTarget getActiveOrdTarget();

  public abstract Context getContext();

  public abstract void syncTree();

  public abstract void showStatus(String status);

  public abstract boolean isApplet();

  public abstract boolean isWebStart();

  public boolean isAppletOrWebStart() { return isApplet() || isWebStart(); }

  /** The view the shell shows, or null. */
  public BWbView getActiveView() { return null; }

  public Command getSaveCommand() { return save; }

  public Command getRefreshCommand() { return refresh; }

  public void enterBusy() { }

  public void exitBusy() { }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbShell.class);

  /** Saves the active view. */
  private final Command save = new Command(this, "Save")
  {
    public CommandArtifact doInvoke() throws Exception
    {
      BWbView v = getActiveView();
      if (v != null) v.saveValue();
      return null;
    }
  };

  /** Shows the active ord again. */
  private final Command refresh = new Command(this, "Refresh")
  {
    public CommandArtifact doInvoke()
    {
      if (getActiveOrd() != null && !getActiveOrd().isNull()) hyperlink(getActiveOrd());
      return null;
    }
  };
}
