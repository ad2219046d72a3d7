package com.tridium.clientCertAuth;

import com.tridium.fox.message.FoxMessage;
import com.tridium.fox.sys.FoxHttpsSocket;

import java.io.IOException;
import java.net.Socket;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.logging.Level;

import javax.baja.fox.authn.BFoxCallbackHandler;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Certificate authentication callback handler
 *
 */
@NiagaraType(agent = @AgentOn(types = { "clientCertAuth:ClientCertAuthScheme" }))
public class BFoxClientCertCallbackHandler extends BFoxCallbackHandler
{
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.clientCertAuth.BFoxClientCertCallbackHandler(2183326414)1.0$ @*/

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BFoxClientCertCallbackHandler.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * @return The username provided to the server
   */
  public String getUsername()
  {
    return username;
  }

  ////////////////////////////////////////////////////////////////
  // BFoxCallbackHandler
  ////////////////////////////////////////////////////////////////

  /**
   * Fulfill the callback requirements
   *
   * @param callbacks the callback array
   * @throws IOException if the array is null or invalid
   * @throws UnsupportedCallbackException if the callback is an instance of an unsupported one
   */
  @Override
  public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException
  {
    if (callbacks == null || callbacks.length == 0) throw new IOException("invalid callback array provided");
    for (Callback callback : callbacks)
    {
      if (!(callback instanceof ClientCertCallback))
        throw new UnsupportedCallbackException(callback, "unrecognized callback");

      //receive client certs
      Socket socket = session.getSocket();
      SSLSession sslSession = null;
      if (socket instanceof SSLSocket)
      {
        sslSession = ((SSLSocket)socket).getSession();
      }
      else if (socket instanceof FoxHttpsSocket)
      {
        sslSession = ((FoxHttpsSocket)socket).getSSLSession();
      }

      if (sslSession != null)
      {
        Certificate[] certs = sslSession.getPeerCertificates();

        // receive username
        try
        {
          session.setState("FoxClientCertCallbackHandler receive login");
          FoxMessage login = session.receiveTuning("login");
          username = login.getString("username", null);
        }
        catch (Exception e)
        {
          ClientCertAuthUtils.log(Level.WARNING, "Could not acquire username from client", e);
          throw new IOException("Could not acquire username.");
        }

        X509Certificate[] xcerts = Arrays.copyOf(certs, certs.length, X509Certificate[].class);

        ClientCertAuthenticationInfo authenticationInfo = AccessController.doPrivileged(
                (PrivilegedAction<ClientCertAuthenticationInfo>) () ->
                  ClientCertAuthenticationInfo.make(
                          username,
                          xcerts[0]));

        ((ClientCertCallback)callback).setAuthenticationInfo(authenticationInfo);
      }
    }
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  private String username = null;

}
