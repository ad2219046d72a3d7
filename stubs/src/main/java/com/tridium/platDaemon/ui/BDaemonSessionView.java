// Stand-in for the platform's base of views of a daemon session.
package com.tridium.platDaemon.ui;

import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.ui.Screen;

import java.util.logging.Logger;

import javax.baja.security.AuthenticationException;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Loading the session calls doLoadSession. Its refresh timer calls doRefresh on the UI thread:
 * when the view paints and the refresh interval has passed. promptForReboot asks the user and
 * reboots the device.
 */
public abstract class BDaemonSessionView
  extends BWbComponentView
{
  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    session = (BDaemonSession)value;
    doLoadSession(session, cx);
  }

  protected abstract void doLoadSession(BDaemonSession session, Context cx) throws AuthenticationException;

  /** Called by the refresh timer. */
  public void doRefresh() { }

  public void startRefreshTimer() { timerStart = System.currentTimeMillis(); }

  public void stopRefreshTimer() { timerStart = -1; }

  public boolean isRefreshTimerRunning() { return timerStart >= 0; }

  /** Asks whether to reboot the device now (a reboot it needs when required); yes reboots it. */
  public void promptForReboot(boolean required)
  {
    String msg = required ? "The changes take effect after a reboot. Reboot the device now?" : "Reboot the device now?";
    if (BDialog.confirm(this, "Reboot", msg, BDialog.YES_NO) == BDialog.YES && session != null) session.reboot();
  }

  public String getTypeDisplayName(Context cx) { return getType().getDisplayName(cx); }

  public void paintText(Screen s)
  {
    if (isRefreshTimerRunning() && System.currentTimeMillis() - timerStart >= REFRESH_INTERVAL)
    {
      timerStart = System.currentTimeMillis();
      doRefresh();
    }
    super.paintText(s);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDaemonSessionView.class);

  protected static final Logger log = Logger.getLogger("platDaemon.ui");
  private static final long REFRESH_INTERVAL = 5000;

  private BDaemonSession session;
  private long timerStart = -1;
}
