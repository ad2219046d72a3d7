package com.tridium.workbench.shell;

import com.tridium.ui.Screen;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * BNiagaraWbBrowserBar is the back and forward bar of a shell run from a browser.
 */
public class BNiagaraWbBrowserBar
  extends BWidget
{
  public BNiagaraWbBrowserBar()
  {
  }

  void update(BViewTab tab)
  {
    shell = (BNiagaraWbShell)tab.getShell();
    backEnabled = shell.history.isBackEnabled();
    forwardEnabled = shell.history.isForwardEnabled();
  }

  /**
   * The buttons that can be used now.
   */
  public void paintText(Screen s)
  {
    String line = (backEnabled ? s.button("Back", shell.commands.back::invoke) : "")
      + (forwardEnabled ? " " + s.button("Forward", shell.commands.forward::invoke) : "");
    if (!line.isEmpty()) s.line(line.trim());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraWbBrowserBar.class);

  private BNiagaraWbShell shell;
  private boolean backEnabled;
  private boolean forwardEnabled;
}
