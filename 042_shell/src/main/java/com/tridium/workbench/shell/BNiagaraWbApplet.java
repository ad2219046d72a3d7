package com.tridium.workbench.shell;

import com.tridium.sys.RemoteShellContainer;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BNiagaraWbApplet is the workbench shell run as an applet in a browser page.
 */
public class BNiagaraWbApplet
  extends BNiagaraWbWebShell
{
  public BNiagaraWbApplet()
  {
  }

  public BNiagaraWbApplet(RemoteShellContainer container, Type profileType)
  {
    super(container, profileType);
  }

  public boolean isApplet() { return true; }

  /**
   * With "appletReloadOnHyperlink" (the default) every link reloads the page, so back and forward
   * stay enabled.
   */
  public boolean isAppletReloadOnHyperlink()
  {
    return getParameter("appletReloadOnHyperlink", true);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraWbApplet.class);
}
