// Stand-in for the framework's workbench shell: the window that shows views of ords.
package javax.baja.workbench;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.HyperlinkInfo;

public abstract class BWbShell
  extends BWidgetShell
{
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

  public void enterBusy() { }

  public void exitBusy() { }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbShell.class);
}
