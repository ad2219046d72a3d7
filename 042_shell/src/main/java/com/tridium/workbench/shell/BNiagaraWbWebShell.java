package com.tridium.workbench.shell;

import com.tridium.sys.RemoteShellContainer;
import com.tridium.ui.ShellPeer;
import com.tridium.ui.awt.AwtFramePeer;
import com.tridium.ui.theme.Theme;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.web.BWbWebProfile;

/**
 * BNiagaraWbWebShell is the base of the shells a browser starts: their launch parameters come
 * from the remote shell container, and links the shell does not show go to the browser.
 */
public abstract class BNiagaraWbWebShell
  extends BNiagaraWbShell
{
  public BNiagaraWbWebShell()
  {
  }

  public BNiagaraWbWebShell(RemoteShellContainer container, Type profileType)
  {
    super(profileType);
    this.shellContainer = container;
    setContent(pane);
  }

  /**
   * The profile named by the "wb_profile" parameter, else the web profile.
   */
  public static Type getProfileTypeFromParams(RemoteShellContainer container)
  {
    String spec = container.getParameter("wb_profile");
    return spec == null ? BWbWebProfile.TYPE : Sys.getType(spec);
  }

  /**
   * Selects the theme named by the "theme" parameter, if any.
   */
  public static void configureThemeFromParams(RemoteShellContainer container)
  {
    String theme = container.getParameter("theme");
    if (theme != null) Theme.select(theme);
  }

  public RemoteShellContainer getShellContainer() { return shellContainer; }

  /**
   * A boolean parameter: "true" is true, any other value false, a missing one the default.
   */
  public boolean getParameter(String name, boolean def)
  {
    String v = shellContainer.getParameter(name);
    return v == null ? def : "true".equals(v);
  }

  /**
   * The station web server's URL of an ord, below the "codebase" the shell came from.
   */
  public String ordToUrl(BOrd ord)
  {
    String base = shellContainer.getParameter("codebase");
    if (base == null) base = "/";
    return base + (base.endsWith("/") ? "" : "/") + "ord?" + ord.relativizeToSession();
  }

  public boolean isWebStart() { return !isApplet(); }

  boolean useBrowserBar() { return false; }

  protected boolean reloadOnHyperlink() { return false; }

  public ShellPeer newShellPeer()
  {
    return new AwtFramePeer(profile.getFrameTitle());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraWbWebShell.class);

  protected RemoteShellContainer shellContainer;
}
