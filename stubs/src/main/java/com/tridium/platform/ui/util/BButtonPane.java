// Stand-in for the platform UI's row of buttons.
package com.tridium.platform.ui.util;

import javax.baja.gx.BBrush;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.BWbPlugin;
import javax.baja.workbench.BWbShell;

/**
 * A view's workbench buttons run its shell's save and refresh commands.
 */
public class BButtonPane
  extends BGridPane
{
  public BButtonPane() { super(8); }

  public void setBandBrush(BBrush brush) { }

  /** The Save and Refresh buttons of the view's shell. */
  public void addWorkbenchButtons(BWbPlugin view)
  {
    BWbShell shell = view.getWbShell();
    if (shell == null) return;
    add("save", new BButton(shell.getSaveCommand()));
    add("refresh", new BButton(shell.getRefreshCommand()));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BButtonPane.class);
}
