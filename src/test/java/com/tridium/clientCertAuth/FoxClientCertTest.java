/*
 * Runs a fox login over a real loopback TLS connection that requires a client certificate. The
 * client's authentication handler and the station's callback handler are both taken from the
 * registry agents on the client-certificate scheme type. Each test mounts a fresh station whose
 * user service holds alice, bound to alice's certificate, and bob, bound to the CA's certificate.
 * The login helper runs the station side on another thread, has the client claim a user name over
 * the handshaken socket, and returns the subject the station logged in. A matching certificate
 * logs in; a wrong user name, a connection that is not foxs, or a socket without TLS is refused.
 */
package com.tridium.clientCertAuth;

import static com.tridium.web.WebTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.authn.AuthenticationClient;
import com.tridium.authn.BAuthenticationService;
import com.tridium.crypto.core.io.CoreCryptoManager;
import com.tridium.fox.session.FoxAuthenticationException;
import com.tridium.fox.session.FoxSecureRequiredException;
import com.tridium.fox.session.FoxSession;
import com.tridium.fox.sys.BFoxSession;

import java.net.Socket;
import java.util.concurrent.CompletableFuture;

import javax.baja.fox.authn.BFoxCallbackHandler;
import javax.baja.fox.authn.BFoxClientAuthnHandler;
import javax.baja.registry.AgentInfo;
import javax.baja.registry.TypeInfo;
import javax.baja.security.AuthenticationRealm;
import javax.baja.security.BICredentials;
import javax.baja.security.BUsernameCredential;
import javax.baja.security.BX509Certificate;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.security.auth.Subject;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A fox login over TLS with the client certificate scheme: the client's handler and the station's callback handler. */
class FoxClientCertTest
{
  /**
   * Rebuilt before each test and stopped after it, so changes made by one test don't reach the
   * next.
   */
  BStation station;
  /**
   * Kept so that login can pass the scheme's login configuration to the station's LoginContext.
   */
  BClientCertAuthScheme scheme;

  @BeforeEach
  void mount() throws Exception
  {
    station = new BStation();
    BAuthenticationService auth = new BAuthenticationService();
    scheme = new BClientCertAuthScheme();
    auth.getAuthenticationSchemes().add("ClientCertScheme", scheme);
    BUserService users = new BUserService();
    users.add("alice", user(cert("alice")));
    // bob's authenticator pins the CA's certificate, which differs from the certificate alice's
    // connection presents, so claiming bob must fail.
    users.add("bob", user(cert("ca")));
    station.add("AuthenticationService", auth);
    station.add("UserService", users);
    station.start();
  }

  @AfterEach
  void unmount() { station.stop(); }

  /**
   * The scheme name set here must match the slot name the scheme was added under,
   * ClientCertScheme, and the authenticator pins the given certificate.
   */
  static BUser user(java.security.cert.X509Certificate c)
  {
    BUser u = new BUser();
    u.setAuthenticationSchemeName("ClientCertScheme");
    BClientCertAuthenticator a = new BClientCertAuthenticator();
    a.setCertificate(BX509Certificate.make(c));
    u.setAuthenticator(a);
    return u;
  }

  <T> T agent(Class<T> kind)
  {
    // Returns the first agent on the scheme type whose class is assignable to kind; if none
    // matches, it fails the test with kind as the message.
    for (AgentInfo a : Sys.getRegistry().getAgents(new TypeInfo(BClientCertAuthScheme.TYPE)))
      if (kind.isAssignableFrom(a.getAgentType().getType().getTypeClass())) return kind.cast(a.getAgentType().getInstance());
    throw new AssertionError(kind);
  }

  /** Logs in over a TLS connection on which the client claims the user name. */
  Subject login(String username) throws Exception
  {
    SSLContext server = SSLContext.getInstance("TLS");
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(aliceKeyStore(), "changeit".toCharArray());
    // The server presents alice's key store and checks client certificates with the platform's
    // client trust manager.
    server.init(kmf.getKeyManagers(), new TrustManager[] { CoreCryptoManager.get().getClientTrustManager() }, null);
    // Port 0 takes any free port, and the client reads it back through getLocalPort.
    try (SSLServerSocket ss = (SSLServerSocket)server.getServerSocketFactory().createServerSocket(0))
    {
      // With client authentication required, the handshake fails unless the client sends a
      // certificate the trust manager accepts.
      ss.setNeedClientAuth(true);
      // accept blocks until the client below connects, so the station side runs on a pool thread.
      // Checked exceptions are wrapped in RuntimeException, and join then wraps that again in
      // CompletionException.
      CompletableFuture<Subject> station = CompletableFuture.supplyAsync(() -> {
        try (SSLSocket s = (SSLSocket)ss.accept())
        {
          BFoxCallbackHandler cb = agent(BFoxCallbackHandler.class);
          // The callback handler is bound to a session that wraps the accepted TLS socket before
          // the login runs.
          cb.setSession(new FoxSession("station", null, s));
          Subject subject = new Subject();
          // On success the subject gains the BUser principal that the tests read.
          new LoginContext("fox", subject, cb, scheme.getLoginConfiguration()).login();
          return subject;
        }
        catch (Exception e) { throw new RuntimeException(e); }
      });
      try (SSLSocket c = (SSLSocket)tls(true).getSocketFactory().createSocket("127.0.0.1", ss.getLocalPort()))
      {
        // Finishing the handshake before the fox handler runs means the server already holds the
        // verified client certificate.
        c.startHandshake();
        BFoxClientAuthnHandler h = agent(BFoxClientAuthnHandler.class);
        BUsernameCredential cred = new BUsernameCredential();
        cred.setUsername(username);
        h.setData(cred);
        // foxs(true) marks the connection as foxs, and client(null) answers every information
        // prompt with null.
        h.handleAuthentication(new FoxSession("client", foxs(true).getConnection(), c), client(null));
        // join waits for the station side, and a refused login surfaces here as its rethrown
        // failure.
        return station.join();
      }
    }
  }

  /**
   * Builds a session whose connection names the clientcert scheme; useFoxs sets whether that
   * connection uses foxs.
   */
  static BFoxSession foxs(boolean useFoxs)
  {
    BFoxSession s = new BFoxSession();
    s.getConnection().setUseFoxs(useFoxs);
    s.getConnection().setAuthenticationScheme("clientcert");
    return s;
  }

  /**
   * An authentication client that answers every information request with the given credentials and
   * ignores preconnect credentials.
   */
  static AuthenticationClient client(BICredentials answer)
  {
    return new AuthenticationClient()
    {
      public BICredentials requestInformation(AuthenticationRealm realm, String scheme, int request, BICredentials current) { return answer; }
      public void setPreconnectCredentials(BICredentials credentials) { }
    };
  }

  @Test
  void userLogsInWithTheCertificateOfTheTlsConnection() throws Exception
  {
    assertEquals("alice", login("alice").getPrincipals(BUser.class).iterator().next().getUsername());
  }

  @Test
  void anotherUsersNameOrAConnectionWithoutTlsOrCertificateIsRefused() throws Exception
  {
    // The station's LoginContext refuses bob, and the FailedLoginException reaches the caller
    // wrapped twice: once by the supplier and once by the future.
    Exception e = assertThrows(Exception.class, () -> login("bob"));
    assertInstanceOf(FailedLoginException.class, e.getCause().getCause());
    BFoxClientAuthnHandler h = agent(BFoxClientAuthnHandler.class);
    // A connection that is not foxs is refused with FoxSecureRequiredException.
    assertThrows(FoxSecureRequiredException.class, () -> h.handleAuthentication(new FoxSession("c", foxs(false).getConnection(), new Socket()), client(null)));
    BFoxSession s = foxs(true);
    // With foxs set but a plain, unconnected socket, the handler fails with the message Cancelled.
    FoxAuthenticationException cancelled = assertThrows(FoxAuthenticationException.class,
      () -> h.handleAuthentication(new FoxSession("c", s.getConnection(), new Socket()), client(null)));
    assertEquals("Cancelled", cancelled.getMessage());
  }
}
