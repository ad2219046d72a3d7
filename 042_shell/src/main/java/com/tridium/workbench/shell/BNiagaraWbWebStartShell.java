package com.tridium.workbench.shell;

import com.tridium.sys.RemoteShellContainer;
import com.tridium.web.WebUtil;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BHyperlinkMode;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.workbench.web.BWbWebProfile;

/**
 * BNiagaraWbWebStartShell is  used for launching the WebStart workbench.
 *
 */
public class BNiagaraWbWebStartShell
  extends BNiagaraWbWebShell
{
  /////////////////////////////////////////////////////////////////
  // Factory Methods
  /////////////////////////////////////////////////////////////////

  /**
   * Creates a web start shell.
   */
  public static BNiagaraWbWebStartShell make(RemoteShellContainer container)
  {
    // The profile type and theme are both read from the container parameters before the shell is
    // constructed.
    Type pt = getProfileTypeFromParams(container);
    configureThemeFromParams(container);
    return new BNiagaraWbWebStartShell(container, pt);
  }

  /**
   * Default constructor.
   */
  public BNiagaraWbWebStartShell()
  {
  }

  /**
   * Create a shell for the given container and profile type.
   */
  public BNiagaraWbWebStartShell(RemoteShellContainer container, Type profileType)
  {
    super(container, profileType);
  }

  /////////////////////////////////////////////////////////////////
  // Lookup
  /////////////////////////////////////////////////////////////////

  static Class loadClass(String name) { try { return Class.forName(name); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }

  /**
   * Get the type
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraWbWebStartShell.typeClass==null?(BNiagaraWbWebStartShell.typeClass=loadClass("com.tridium.workbench.shell.BNiagaraWbWebStartShell")):BNiagaraWbWebStartShell.typeClass);
  static Class typeClass;

  /////////////////////////////////////////////////////////////////
  // Hyperlink
  /////////////////////////////////////////////////////////////////

  /**
   * Without a wb web profile the browser shows the ord's URL;
   * otherwise the ord is resolved and hyperlinked in this shell.
   */
  public void hyperlink(HyperlinkInfo info)
  {
    // Without a wb web profile, the browser is sent to the ord's URL and this shell does not
    // navigate.
    if (!userHasWbWebProfile())
    {
      // maintain behavior so that when no wb web profile
      // is set, use the old links page.
      shellContainer.showDocument(ordToUrl(info.getOrd()));
    }
    else
    {
      if (reloadOnHyperlink()) {
        BOrd origOrd = info.getOrd();
        OrdQuery qq[] = origOrd.parse();
        // The web start browser query is added only when the ord needs it and does not already
        // carry one. The hyperlink mode is kept.
        if( !WebUtil.hasWebStartBrowserQuery(qq) && WebUtil.requiresWebStartBrowserViewQuery(qq) )  {
          origOrd = WebUtil.addWebStartBrowserQuery(qq);
          info = new HyperlinkInfo(origOrd, info.getMode());
        }
      }

      BHyperlinkMode linkMode = info.getMode();

      // For any mode other than replace, the ord is resolved against the active ord and
      // normalized. Replace links pass through as given.
      if (!linkMode.equals(BHyperlinkMode.replace))
      {
        BOrd ord = BOrd.make(getActiveOrd(), info.getOrd()).normalize();
        info = new HyperlinkInfo(ord, linkMode);
      }

      super.hyperlink(info);
    }
  }

  /**
   * Should hyperlinking to a new Ord reload the page
   */
  protected boolean reloadOnHyperlink()
  {
    // With a wb web profile, reloading defaults to true unless the parameter says otherwise.
    // Without one, it always reloads.
    if (userHasWbWebProfile())
      return getParameter("appletReloadOnHyperlink", true);
    else return true;
  }

  /**
   * Should we user the browser bar with backward and forward buttons
   * at the top of the window
   */
  boolean useBrowserBar()
  {
    // The back and forward bar appears only for wb web profile users who also set this parameter.
    // It defaults to off.
    if (userHasWbWebProfile())
      return getParameter("showBackAndForwardsButtons", false);
    else return false;
  }

  /**
   * Determines if the user with this workbench web start has the wb web profile,
   * based on the <tt>webstart_user_wb_profile</tt> parameter.
   *
   * @return  <b>true</b> if the user has the wb web profile assigned, <b>false</b> otherwise.
   */
  private boolean userHasWbWebProfile()
  {
    String wbWebParam =
      getShellContainer().getParameter("webstart_user_wb_profile");
    // Only the exact string "true" counts. A missing or any other value means no wb web profile.
    if (wbWebParam != null)
      return "true".equals(wbWebParam);
    return false;
  }

  public boolean hasWebStartAddressBar()
  {
    // The defaults differ. Without a BWbWebProfile there is no address bar, but a status bar is
    // shown (see hasWebStartStatusBar).
    if (profile instanceof BWbWebProfile)
      return ((BWbWebProfile)profile).hasWebStartAddressBar();
    else
      return false;
  }

  public boolean hasWebStartStatusBar()
  {
    if (profile instanceof BWbWebProfile)
      return ((BWbWebProfile)profile).hasWebStartStatusBar();
    else
      return true;
  }
}
