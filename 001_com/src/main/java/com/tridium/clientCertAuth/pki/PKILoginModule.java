/*
 * Authenticates a login by client certificate. login asks the callback handler to fill one
 * ClientCertCallback and takes the username from its authentication info. It accepts only a user
 * that the user service finds, allows to log in and has set to the PKI authentication scheme. On
 * success it sets the inherited succeeded and user fields and returns true; every other path ends
 * in a LoginException.
 */
package com.tridium.clientCertAuth.pki;

import com.tridium.authn.NiagaraFailedLoginException;
import com.tridium.authn.NiagaraLoginModule;
import com.tridium.clientCertAuth.ClientCertCallback;

import java.util.logging.Level;

import javax.baja.authn.AuthenticationUtil;
import javax.baja.user.BUserService;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

/**
 * Login Module for PKI (client certificate) authentication
 *
 */
public class PKILoginModule extends NiagaraLoginModule
{

  public boolean login() throws LoginException
  {
    if (this.callbackHandler == null) 
    {
      throw new LoginException("CallbackHandler cannot be null for PKI login");
    } 
    else 
    { 
      Callback[] callbacks = new Callback[1];
      
      callbacks[0] = new ClientCertCallback();
      
      String username;
      try
      {
        this.callbackHandler.handle(callbacks);
        // A failure in the handler or in reading the username, such as missing authentication
        // info, is caught below and rethrown as a LoginException.
        username = ((ClientCertCallback)callbacks[0]).getAuthenticationInfo().getUsername();
      }
      catch(UnsupportedCallbackException e)
      {
        String msg = "Provided callback handler could not handle: " + e.getCallback().toString();
        AuthenticationUtil.debug(Level.SEVERE, msg, e);
        throw new LoginException(msg);
      }
      catch (Exception e)
      {
        String msg = "Error handling callbacks:" + e;
        AuthenticationUtil.debug(Level.SEVERE, msg, e);
        throw new LoginException(msg);
      }
      
      if (username != null)
      {
        try
        {
          BUserService service = getUserService();
          
          user = service.getUser(username);
          
          // All three checks must pass. An exception from the lookup is swallowed and treated like
          // a failed check, so control falls through to the failure branch.
          if (user != null 
            && service.canLogin(user) 
            && user.getAuthenticationScheme() instanceof BPKIAuthenticationScheme)
          {
            succeeded = true;
            return true; 
          }
        }
        catch (Exception e)
        {
          //do nothing
        }
      }
      
      //If we get here, we failed somewhere along the way to verify the user
      LoginException toThrow;
      // A found user gives a failure that carries the username, and user is then cleared so the
      // rejected user is not left on the module.
      if (user != null)
      {
        toThrow = new NiagaraFailedLoginException(user.getName(), "Login failed: Invalid username or password.");
        //since we have spotted an invalid login, do not allow the user back in.
        user = null; 
      }
      else
      {
        toThrow = new FailedLoginException("Login failed: Invalid username or password.");
      }
      throw toThrow;
            
    }
  }


}
