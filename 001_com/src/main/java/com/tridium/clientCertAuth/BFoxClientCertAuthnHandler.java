package com.tridium.clientCertAuth;

import com.tridium.authn.AuthenticationClient;
import com.tridium.fox.message.FoxMessage;
import com.tridium.fox.session.FoxAuthenticationException;
import com.tridium.fox.session.FoxSecureRequiredException;
import com.tridium.fox.session.FoxSession;
import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.fox.sys.BFoxClientWebsocketBehavior;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.fox.sys.FoxHttpsSocket;

import java.net.Socket;

import javax.baja.fox.authn.BFoxClientAuthnHandler;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.AuthenticationRealm;
import javax.baja.security.BCertificateAliasCredential;
import javax.baja.security.BICredentials;
import javax.baja.security.BUsernameCredential;
import javax.baja.sys.BIObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
 * BFoxClientCertAuthnHandler is the client handler implementation for
 * certificate alias authentication.
 */
@NiagaraType(agent = @AgentOn(types = { "clientCertAuth:ClientCertAuthScheme" }))
public class BFoxClientCertAuthnHandler
        extends BFoxClientAuthnHandler
{

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.clientCertAuth.BFoxClientCertAuthnHandler(1499573565)1.0$ @*/

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BFoxClientCertAuthnHandler.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  ////////////////////////////////////////////////////////////////
  // Instance Fields
  ////////////////////////////////////////////////////////////////

  private BCertificateAliasCredential certAliasCredential = new BCertificateAliasCredential();

  ////////////////////////////////////////////////////////////////
  // BFoxClientAuthnHandler
  ////////////////////////////////////////////////////////////////

  /**
   * Handler for authentication of the client.
   *
   * @param session the client socket Fox Session
   * @param authenticationClient class to use to request information
   * @throws Exception handler exception
   */
  @Override
  public void handleAuthentication(FoxSession session,
                                   AuthenticationClient authenticationClient)
          throws Exception
  {
    // make sure we are using fox over TLS (foxs or fox over websocket)
    BFoxClientConnection foxClientConnection = (BFoxClientConnection)session.conn();
    if (!foxClientConnection.getUseFoxs()
            && !foxClientConnection.getFoxOverWebsocket().equals(BFoxClientWebsocketBehavior.useWebsocketOnly))
    {
      throw new FoxSecureRequiredException(session);
    }

    BFoxSession foxSession = foxClientConnection.getFoxSession();

    // check if we can use certificate without user interaction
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
    if (sslSession != null && sslSession.getLocalCertificates() != null)
    {
      // no user interaction necessary, send username to server & return
      FoxMessage login = new FoxMessage();
      login.add("username", certAliasCredential.getUsername());
      session.setState("client.tune ClientCertAuthnHandler send login");
      session.sendTuning("login", login);
      // clear preconnect credentials
      authenticationClient.setPreconnectCredentials(null);
    }
    else
    {
      // request information from user
      String scheme = foxClientConnection.getAuthenticationScheme();
      BICredentials credentials =
              authenticationClient.requestInformation((AuthenticationRealm)foxSession, scheme,
                      BClientCertAuthScheme.GET_CLIENT_CERTIFICATE, certAliasCredential);
      if (credentials == null)
      {
        throw new FoxAuthenticationException("Cancelled", scheme, null, session);
      }
      if (!(credentials instanceof BCertificateAliasCredential))
      {
        throw new FoxAuthenticationException(Lexicon.make("clientCertAuth")
                .getText("authnHandler.unsupportedCredentials", new Object[]{credentials.getType()}),
                scheme, null, session);
      }
      certAliasCredential = (BCertificateAliasCredential)credentials;

      // save credentials for later use with FoxClientCertCallbackHandler
      authenticationClient.setPreconnectCredentials(certAliasCredential);
    }
  }

  @Override
  public void setData(BIObject data)
  {
    if (data instanceof BUsernameCredential)
    {
      certAliasCredential.setUsername(((BUsernameCredential)data).getUsername());
    }
    else if (data instanceof BCertificateAliasCredential)
    {
      certAliasCredential = (BCertificateAliasCredential)data;
    }
    else
    {
      throw new UnsupportedOperationException("Data type not supported.");
    }
  }
}
