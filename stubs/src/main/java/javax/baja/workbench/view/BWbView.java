// Stand-in for the framework's workbench view.
package javax.baja.workbench.view;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BToolBar;
import javax.baja.workbench.BWbEditor;

/**
 * An editor showing the object an ord resolved to; the shell may show its menus and tool bar.
 */
public class BWbView
  extends BWbEditor
{
  /** The shell shows the view. */
  public void activated() { }

  /** The shell no longer shows the view. */
  public void deactivated() { }

  public BMenu[] getViewMenus() { return null; }

  public BToolBar getViewToolBar() { return null; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbView.class);
}
