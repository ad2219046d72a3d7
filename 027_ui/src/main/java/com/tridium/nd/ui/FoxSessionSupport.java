/*
 * Opens or reuses a Fox session to a named station for a workbench manager, logging in with the
 * credentials of the manager's own session, `targetSession`. The `connect` overloads turn a
 * configured station, a learned station or a raw name, host and port into one call to the full
 * `connect`. That method first looks for a session already open under the same station name and
 * otherwise makes a new one. If the session is not yet connected, it resolves it through the
 * workbench shell, then checks that the station it reached has the expected name. Each failure
 * shows an error dialog and returns null.
 */
package com.tridium.nd.ui;

import com.tridium.fox.sys.BFoxClientWebsocketBehavior;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.fox.sys.BFoxwssScheme;
import com.tridium.fox.sys.BLearnStation;
import com.tridium.nd.BNiagaraStation;
import com.tridium.workbench.shell.BNiagaraWbShell;

import javax.baja.naming.BHost;
import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;
import javax.baja.security.BICredentials;
import javax.baja.sys.BValue;
import javax.baja.ui.BDialog;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.BAbstractManager;

public class FoxSessionSupport
{
  public FoxSessionSupport(BAbstractManager manager, BFoxSession targetSession)
  {
    this.manager = manager;
    this.targetSession = targetSession;
  }

  public BFoxSession getTargetSession() { return targetSession; }

///////////////////////////////////////////////////////////////////////////
// Connect
///////////////////////////////////////////////////////////////////////////

  public BFoxSession connect(BNiagaraStation s)
  {
    // The station is leased before its name, address and client connection settings are read.
    s.lease(1);
    return connect(s.getName(), s.getAddress(), s.getClientConnection().getPort(), s.getClientConnection().getUseFoxs(),
      s.getClientConnection().getFoxOverWebsocket(), s.getClientConnection().getFoxOverWebsocketPort());
  }

  public BFoxSession connect(BLearnStation s)
  {
     // The scheme and the learned websocket port decide the transport: "foxs" sets `useFoxs`, and
     // "foxwss" sets `useFoxs` and websocket-only mode, falling back to the Fox port when no
     // websocket port was learned (for example, foxwssPort 0 and foxPort 4911 gives port 4911).
     // For any other scheme, a zero websocket port disables websocket, and a non-zero port keeps
     // websocket as the fallback if fox or foxs fails.
     BFoxClientWebsocketBehavior foxwssBehavior = BFoxClientWebsocketBehavior.useWebsocketIfFoxOrFoxsFails;
     boolean useFoxs=false;
     int websocketPort = s.getFoxwssPort();

     if (s.getScheme().equalsIgnoreCase("foxs")) {
       useFoxs=true;
     }

     if(("foxwss").equalsIgnoreCase(s.getScheme())) {
       useFoxs = true;
       foxwssBehavior = BFoxClientWebsocketBehavior.useWebsocketOnly;
       if(websocketPort==0) websocketPort=s.getFoxPort();
     } else if(websocketPort==0) {
       foxwssBehavior = BFoxClientWebsocketBehavior.websocketDisabled;
     }
     return connect(s.getStationName(), BOrd.make("ip:" + s.getHostAddress()), s.getFoxPort(), useFoxs,
        foxwssBehavior,
        websocketPort);
  }

   public BFoxSession connect(String stationName, BOrd host, int foxPort, boolean useFoxs)
  {
    // Websocket is used only as a fallback, and -1 is passed as the websocket port.
    return connect(stationName, host, foxPort, useFoxs, BFoxClientWebsocketBehavior.useWebsocketIfFoxOrFoxsFails, -1);
  }

  /**
   * Connect to a station given station name, host, and port.
   */
  public BFoxSession connect(String stationName,
                             BOrd host,
                             int foxPort,
                             boolean useFoxs,
                             BFoxClientWebsocketBehavior foxwssBehavior,
                             int websocketPort)
  {
    // Locate Session
    if (targetSession == null)
    {
      // With no target session there are no credentials to log in with, so the connection is
      // abandoned.
      BDialog.error(manager, lex.getText("mgr.connect.noTargetSession"));
      return null;
    }

    // Check for existing session
    BFoxSession sourceSession = null;
    // An open session is reused by station-name match alone, and the first match wins.
    BFoxSession[] sessions = BFoxSession.list();
    for (int i = 0; i < sessions.length; i++)
    {
      if (stationName.equals(sessions[i].getStationName()))
      {
        sourceSession = sessions[i];
        break;
      }
    }

    // Create new session
    if (sourceSession == null)
      sourceSession = BFoxSession.make(stationName,
                                        (BHost)host.get(),
                                        foxPort,
                                        BFoxClientWebsocketBehavior.getFoxConnectionType(foxwssBehavior, useFoxs),
                                        websocketPort);

    // Connect using manage stations ord
    if (sourceSession.isConnected() == false)
    {
      // fox session to station directly using home ord
      BOrd ord = sourceSession.getNavOrd();
      // The manager's shell must be a `BNiagaraWbShell`, because resolution and the applet check
      // both go through it.
      BNiagaraWbShell shell = (BNiagaraWbShell)manager.getWbShell();
      try
      {
        // Credentials that are `BValue`s are copied with `newCopy(true)`, so the new session holds
        // its own instance, not the one owned by `targetSession`.
        BICredentials credentials = targetSession.getCredentials();
        if(credentials!=null && credentials instanceof BValue)
          credentials = (BICredentials) ((BValue)credentials).newCopy(true);
        // Resolving the session's nav ord with those credentials performs the login; the context
        // carries the websocket port, and `toSession` pulls the session from the resolved ord.
        sourceSession = (BFoxSession)
           BOrd.toSession(
           shell.resolve(ord,
                         credentials,
                         BFoxwssScheme.addFoxwssPortToContext(null, websocketPort)).get());
      }
      catch(Throwable e)
      {
        // An `UnresolvedException` is unwrapped so that the dialog shows the underlying cause.
        if (e instanceof UnresolvedException) e = e.getCause();
        String msg;
        if (shell.isAppletOrWebStart())
          msg = lex.getText("mgr.connect.cannotConnect.applet");
        else
          msg = lex.getText("mgr.connect.cannotConnect", new Object[] { stationName, ord });
        BDialog.error(manager, BDialog.TITLE_ERROR, msg, e);
        return null;
      }
    }

    // check station name
    if (!sourceSession.isConnected()) throw new IllegalStateException();
    // This guards against a host that answers with a different station: asking for "A" at a host
    // serving "B" yields an error dialog and null rather than a session to the wrong station.
    if (!stationName.equals(sourceSession.getStationName()))
    {
      BDialog.error(manager, lex.getText("mgr.connect.mismatchStationName",
                                         new Object[] {  host, sourceSession.getStationName(), stationName }));
      return null;
    }

    return sourceSession;
  }

///////////////////////////////////////////////////////////////////////////
// Fields
///////////////////////////////////////////////////////////////////////////

  static Lexicon lex = Lexicon.make(FoxSessionSupport.class);

  /**
   * The manager is the owner used for dialogs and the source of the workbench shell.
   */
  BAbstractManager manager;
  /**
   * This is the session whose credentials are borrowed for new connections; it may be null.
   */
  BFoxSession targetSession;
}
