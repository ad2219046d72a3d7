/*
 * Checks a client certificate login: it asks the callback handler for the login's info through a
 * ClientCertCallback, then looks the user up in the user service. The login succeeds only when the
 * user exists, may log in, uses the client certificate scheme and its authenticator accepts the
 * presented certificate; it then leaves the user and the success flag set. Every other outcome
 * clears the user and throws a failed-login exception.
 */
package com.tridium.clientCertAuth;

import com.tridium.authn.NiagaraFailedLoginException;
import com.tridium.authn.NiagaraLoginModule;

import java.util.logging.Level;

import javax.baja.authn.AuthenticationUtil;
import javax.baja.user.BUserService;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

/**
 * Login module of the client certificate scheme: the user must exist, be allowed to log in, use
 * the client certificate scheme, and hold the certificate the client presented.
 */
public class ClientCertLoginModule extends NiagaraLoginModule
{
  @Override
  public boolean login() throws LoginException
  {
    // Without a handler the certificate info cannot be fetched, so the login fails at once.
    if (callbackHandler == null)
    {
      throw new LoginException("CallbackHandler cannot be null for client certificate login");
    }

    ClientCertCallback callback = new ClientCertCallback();
    ClientCertAuthenticationInfo info;
    try
    {
      // The handler fills the callback; if it leaves the info null, the code falls through to the
      // failed login below.
      callbackHandler.handle(new Callback[] { callback });
      info = callback.getAuthenticationInfo();
    }
    catch (UnsupportedCallbackException e)
    {
      String msg = "Provided callback handler could not handle: " + e.getCallback();
      AuthenticationUtil.debug(Level.SEVERE, msg, e);
      throw new LoginException(msg);
    }
    catch (Exception e)
    {
      String msg = "Error handling callbacks:" + e;
      AuthenticationUtil.debug(Level.SEVERE, msg, e);
      throw new LoginException(msg);
    }

    // Info without a user name fails the same way as a wrong certificate.
    if (info != null && info.getUsername() != null)
    {
      try
      {
        BUserService service = getUserService();
        user = service.getUser(info.getUsername());
        if (user != null
          && service.canLogin(user)
          && user.getAuthenticationScheme() instanceof BClientCertAuthScheme
          && ((BClientCertAuthenticator)user.getAuthenticator()).authenticate(info.getCertificate()))
        {
          succeeded = true;
          return true;
        }
      }
      catch (Exception e)
      {
        // An error in the lookup or the certificate check is logged only at FINE and ends as an
        // ordinary failed login.
        AuthenticationUtil.debug(Level.FINE, "client certificate login failed", e);
      }
    }

    // When a user was found, the exception carries their name.
    LoginException failure = user != null
      ? new NiagaraFailedLoginException(user.getName(), "Login failed: Invalid username or certificate.")
      : new FailedLoginException("Login failed: Invalid username or certificate.");
    // Cleared so that a failed login leaves no user behind.
    user = null;
    throw failure;
  }
}
