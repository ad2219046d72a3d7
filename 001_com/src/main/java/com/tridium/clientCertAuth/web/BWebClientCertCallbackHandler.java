package com.tridium.clientCertAuth.web;

import com.tridium.authn.LoginFailureCause;
import com.tridium.clientCertAuth.ClientCertAuthUtils;
import com.tridium.clientCertAuth.ClientCertAuthenticationInfo;
import com.tridium.clientCertAuth.ClientCertCallback;
import com.tridium.web.CookieUtil;
import com.tridium.web.session.WebSessionUtil;

import java.io.IOException;
import java.util.logging.Level;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.authn.BWebCallbackHandler;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * BWebClientCertCallbackHandler is a component implementing BWebCallbackHandler that manages
 * callbacks for the client certificate login process, validated in the {@link com.tridium.clientCertAuth.BClientCertAuthenticator}
 * during the authentication process.
 *
 */
@NiagaraType(
        agent = @AgentOn(
                types = {
                        "clientCertAuth:ClientCertAuthScheme",
                        "clientCertAuth:PKIAuthenticationScheme"
                }
        )
)
public class BWebClientCertCallbackHandler extends BWebCallbackHandler
{
/*+ ------------------------------------------------------------ BEGIN BAJA AUTO GENERATED CODE ------------------------------------------------------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BWebClientCertCallbackHandler.class);

/*+ ------------------------------------------------------------ END BAJA AUTO GENERATED CODE -------------------------------------------------------------- +*/

  /**
   * Handles the request by looking up the client certificate authentication info
   * stored for the requested session.
   *
   * @param request The request being handled.
   * @param response The response to be filled.
   *
   * @throws IOException If there is a problem handling the request.
   */
  @Override
  public int handleRequest(HttpServletRequest request, HttpServletResponse response)
    throws IOException
  {
    if (!request.isSecure())
    {
      return 3;
    }

    String sessionId = WebSessionUtil.getId(request.getRequestedSessionId());
    ClientCertAuthenticationInfo authenticationInfo = ClientCertAuthInfoHandler.getAuthenticationInfo(sessionId);
    if (authenticationInfo != null)
    {
      this.authenticationInfo = authenticationInfo;
      this.username = authenticationInfo.getUsername();
      ClientCertAuthInfoHandler.removeAuthenticationInfo(sessionId);
      return 0;
    }

    ClientCertAuthUtils.log(Level.WARNING, "Could not find client certificate authentication info");
    response.addCookie(
      CookieUtil.createCookie(
        "niagara_failure_cause",
        LoginFailureCause.CLIENT_CERT_FAILURE.name(),
        -1,
        true,
        request.isSecure()
      )
    );
    return 3;
  }

  /**
   * Returns the username from the callback handler to create the session.
   */
  public String getUsername()
  {
    return this.username;
  }

  /**
   * Handles the specified array of Callbacks by passing the stored
   * authentication info to each ClientCertCallback.
   *
   * @param cbs the callbacks to handle
   * @throws UnsupportedCallbackException if a callback is not a ClientCertCallback
   * @throws IOException if the callback array is null or empty
   */
  @Override
  public void handle(Callback[] cbs)
    throws IOException, UnsupportedCallbackException
  {
    if ((cbs == null) || (cbs.length == 0))
    {
      throw new IOException("invalid callback array provided");
    }
    for (Callback cb : cbs)
    {
      if (!(cb instanceof ClientCertCallback))
      {
        throw new UnsupportedCallbackException(cb, "Callback " + cb.getClass().getName() + " is not supported.");
      }
      else
      {
        ClientCertCallback dc = (ClientCertCallback)cb;
        dc.setAuthenticationInfo(authenticationInfo);
      }
    }
  }

  /////////////////////////////////////////////////////////////////////////
  // Private Fields
  /////////////////////////////////////////////////////////////////////////

  private String username = null;
  private ClientCertAuthenticationInfo authenticationInfo;
}
