/*
 * Shows a path bar for a Workbench shell and, in applet or WebStart shells that ask for it, a
 * browser bar on the left; update refreshes both for the given view tab and relayouts the path
 * bar.
 */
package com.tridium.workbench.shell;

import com.tridium.workbench.pathbar.BPathBar;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.workbench.BWbLocatorBar;
import javax.baja.workbench.BWbShell;

/**
 * BNiagaraWbLocatorBar implements BWbLocatorBar for the
 * Java based Workbench.
 *
 */
public class BNiagaraWbLocatorBar
  extends BWbLocatorBar
{
  public BNiagaraWbLocatorBar() { throw new IllegalStateException(); }

  /**
   * Create locator bar.
   */
  public BNiagaraWbLocatorBar(BWbShell shell, boolean restrictToNavFile, boolean showViewMenu)
  {
    // The shell must be a BNiagaraWbShell; any other BWbShell fails this cast.
    this.shell = (BNiagaraWbShell)shell;
    this.pathBar = new BPathBar(this.shell);
    this.pathBar.setRestrictToNavFile(restrictToNavFile);
    pathBar.setShowViewMenu(showViewMenu);
    setCenter(new BBorderPane(pathBar, 0, 0, 3, 0));
  }

  public BNiagaraWbLocatorBar(BWbShell shell)
  {
    // Defaults: no restriction to nav files, and the view menu is shown.
    this(shell, false, true);
  }

  void update(BViewTab tab)
  {
    if (shell.isApplet() || shell.isWebStart())
    {
      // The browser bar is created once, the first time the web shell asks for it; later updates
      // only refresh it.
      if (((BNiagaraWbWebShell)shell).useBrowserBar() && browserBar == null)
      {
        browserBar = new BNiagaraWbBrowserBar();
        setLeft(browserBar);
        relayout();
      }
    }

    // browserBar stays null outside applet and WebStart shells, so only the path bar is updated
    // there.
    if (browserBar != null) browserBar.update(tab);
    pathBar.update(tab);

    pathBar.relayout();
  }

  private BNiagaraWbShell shell;
  private BPathBar pathBar;
  private BNiagaraWbBrowserBar browserBar;

  static Class loadClass(String name) { try { return Class.forName(name); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
  public static final Type TYPE = Sys.loadType(BNiagaraWbLocatorBar.typeClass==null?(BNiagaraWbLocatorBar.typeClass=loadClass("com.tridium.workbench.shell.BNiagaraWbLocatorBar")):BNiagaraWbLocatorBar.typeClass);
  public Type getType() { return TYPE; }
  static Class typeClass;
}
