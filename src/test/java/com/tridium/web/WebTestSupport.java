/*
 * Gives web tests PEM certificates and a key from the classpath's certs folder, boots a temporary
 * station whose Services folder holds a web service on two free ports, and sends plain HTTP or
 * HTTPS requests to it. boot must run before request, since request reads the static ports that
 * boot sets; a later boot overwrites them. tls builds a client context whose trust manager accepts
 * any server chain and that can present the test user's key and chain. request returns a Response
 * with status, Location, cookies and body, and login chains three requests through the form login.
 */
package com.tridium.web;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.sys.station.StationFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.sys.BStation;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509ExtendedTrustManager;

/** Test certificates (certs/*.pem), a station with a web service on free ports, and plain HTTP(S) requests. */
public final class WebTestSupport
{
  /**
   * Set by boot and read by every request.
   */
  public static int httpPort, httpsPort;

  public static X509Certificate cert(String name) throws Exception
  {
    // name is a base name: cert("ca") reads /certs/ca.pem.
    try (InputStream in = WebTestSupport.class.getResourceAsStream("/certs/" + name + ".pem"))
    {
      return (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(in);
    }
  }

  /**
   * DER bytes in Base64 on one line, ready to be placed in a station XML attribute.
   */
  public static String base64(String cert) throws Exception { return Base64.getEncoder().encodeToString(cert(cert).getEncoded()); }

  /** alice's key and certificate chain in a key store. */
  public static KeyStore aliceKeyStore() throws Exception
  {
    String pem = new String(WebTestSupport.class.getResourceAsStream("/certs/alice.key").readAllBytes(), StandardCharsets.US_ASCII);
    // The armour lines are removed by the regex and the MIME decoder skips line breaks; the key
    // must be an unencrypted PKCS#8 RSA key for PKCS8EncodedKeySpec.
    PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""))));
    KeyStore ks = KeyStore.getInstance("PKCS12");
    // Loading with null creates an empty store, which setKeyEntry requires.
    ks.load(null, null);
    // The chain is the leaf certificate followed by the CA's.
    ks.setKeyEntry("alice", key, PASSWORD, new Certificate[] { cert("alice"), cert("ca") });
    return ks;
  }

  /** TLS that trusts any server and shows alice's certificate if asked. */
  public static SSLContext tls(boolean clientCert) throws Exception
  {
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(clientCert ? aliceKeyStore() : null, PASSWORD);
    SSLContext ctx = SSLContext.getInstance("TLS");
    // Without a client certificate the key managers are null, so no certificate is sent when the
    // server asks.
    ctx.init(clientCert ? kmf.getKeyManagers() : null, new TrustManager[] { new X509ExtendedTrustManager()
    {
      public void checkClientTrusted(X509Certificate[] c, String a, Socket s) { }
      public void checkServerTrusted(X509Certificate[] c, String a, Socket s) { }
      public void checkClientTrusted(X509Certificate[] c, String a, SSLEngine e) { }
      public void checkServerTrusted(X509Certificate[] c, String a, SSLEngine e) { }
      public void checkClientTrusted(X509Certificate[] c, String a) { }
      public void checkServerTrusted(X509Certificate[] c, String a) { }
      public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
    } }, null);
    return ctx;
  }

  /** Boots a station of the given components, with Services/WebService on free ports (HTTPS with alice's key). */
  public static BStation boot(String components) throws Exception
  {
    // Ports are chosen first because they are written into the station XML.
    httpPort = freePort();
    httpsPort = freePort();
    File ks = File.createTempFile("web", ".p12");
    ks.deleteOnExit();
    // The key store is written with the same password the XML gives the web service.
    try (OutputStream out = new FileOutputStream(ks)) { aliceKeyStore().store(out, PASSWORD); }
    File station = File.createTempFile("station", ".xml");
    station.deleteOnExit();
    // components is inserted as given, after WebService inside the Services folder.
    Files.writeString(station.toPath(), "<station name=\"web\"><component name=\"Services\" type=\"baja:Folder\">"
      + "<component name=\"WebService\" type=\"web:WebService\"><property name=\"httpPort\" value=\"" + httpPort + "\"/>"
      + "<property name=\"httpsPort\" value=\"" + httpsPort + "\"/><property name=\"httpsKeyStore\" value=\"" + ks + "\"/>"
      + "<property name=\"httpsKeyStorePassword\" value=\"" + new String(PASSWORD) + "\"/></component>"
      + components + "</component></station>");
    return StationFile.boot(station);
  }

  /**
   * An authentication service with the client certificate scheme and a PKI scheme of the CA's
   * certificates, and a user service with alice on the first, a super user whose authenticator holds
   * her certificate (after the given users).
   */
  public static String clientCertLogins(String users) throws Exception
  {
    // The users string is placed before the alice user inside UserService.
    return "<component name=\"AuthenticationService\" type=\"authn:AuthenticationService\"><component name=\"authenticationSchemes\">"
      + "<component name=\"ClientCertScheme\" type=\"clientCertAuth:ClientCertAuthScheme\"/>"
      + "<component name=\"PkiScheme\" type=\"clientCertAuth:PKIAuthenticationScheme\"><component name=\"caCertificates\">"
      + "<component name=\"DemoCa\" type=\"clientCertAuth:CaConfiguration\">"
      + "<property name=\"caCertAndCrl\"><property name=\"issuerCertificate\" value=\"" + base64("ca") + "\"/></property>"
      + "<property name=\"usernameExtractorTypeSelection\" value=\"clientCertAuth:UsernameExtractorCNFromDirectoryNameSan\"/>"
      + "<component name=\"validationRules\"><component name=\"eku\" type=\"clientCertAuth:ExtendedKeyUsageValidationRule\"/></component>"
      + "</component></component></component></component></component>"
      + "<component name=\"UserService\" type=\"baja:UserService\">" + users
      + "<component name=\"alice\" type=\"baja:User\"><property name=\"authenticationSchemeName\" value=\"ClientCertScheme\"/><property name=\"permissions\" value=\"super\"/>"
      + "<property name=\"authenticator\" type=\"clientCertAuth:ClientCertAuthenticator\"><property name=\"certificate\" value=\"" + base64("alice") + "\"/></property></component></component>";
  }

  /** The login servlet's redirect, the login step, and the page of the logged-in session (with the cookie that login renewed). */
  public static Response login(SSLContext tls, String path) throws Exception
  {
    // The first request, without a session cookie, must redirect to the login check; the scheme
    // and host are removed before comparing the path.
    Response r = get(true, tls, path);
    assertEquals("/j_security_check", r.location.replaceFirst("^https://[^/]+", ""), r.body);
    // Sends the session cookie from the redirect; the answer must redirect to a path ending in "/"
    // and set a different session id.
    Response check = get(true, tls, "/j_security_check", r.cookie("JSESSIONID"));
    assertTrue(check.location.endsWith("/"), check.location);
    assertNotEquals(r.cookies.get("JSESSIONID"), check.cookies.get("JSESSIONID"));
    Response home = get(true, tls, "/", check.cookie("JSESSIONID"));
    // Overwrites whatever the home page set with the renewed session id, so callers can send it
    // on.
    home.cookies.put("JSESSIONID", check.cookies.get("JSESSIONID"));
    return home;
  }

  static int freePort() throws Exception
  {
    // Port 0 lets the system pick a free port; the socket closes before the port is returned.
    try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
  }

  /** A GET (or a POST of a form) of a path on the station's web server; cookies are "name=value" strings. */
  public static Response request(boolean https, SSLContext tls, String method, String path, String body, String... cookies) throws Exception
  {
    URL url = new URL((https ? "https" : "http") + "://127.0.0.1:" + (https ? httpsPort : httpPort) + path);
    HttpURLConnection c = (HttpURLConnection)url.openConnection();
    if (https)
    {
      ((HttpsURLConnection)c).setSSLSocketFactory(tls.getSocketFactory());
      ((HttpsURLConnection)c).setHostnameVerifier((h, s) -> true);
    }
    // Redirects are not followed, so a 3xx answer's Location and cookies can be read.
    c.setInstanceFollowRedirects(false);
    c.setRequestMethod(method);
    // Cookies are joined as one header: "A=1", "B=2" becomes "A=1; B=2".
    if (cookies.length > 0) c.setRequestProperty("Cookie", String.join("; ", cookies));
    if (body != null)
    {
      c.setDoOutput(true);
      c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
    }
    Response r = new Response();
    // Reading the status sends the request.
    r.status = c.getResponseCode();
    r.location = c.getHeaderField("Location");
    List<String> set = c.getHeaderFields().get("Set-Cookie");
    if (set != null)
      for (String s : set) r.cookies.put(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1).split(";")[0]);
    // Statuses from 400 up read the error stream, which can be null, giving an empty body.
    InputStream in = r.status < 400 ? c.getInputStream() : c.getErrorStream();
    r.body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    return r;
  }

  public static Response get(boolean https, SSLContext tls, String path, String... cookies) throws Exception
  {
    return request(https, tls, "GET", path, null, cookies);
  }

  public static final class Response
  {
    public int status;
    public String location;
    public String body;
    public final Map<String, String> cookies = new HashMap<>();

    /**
     * For example cookie("JSESSIONID") gives "JSESSIONID=abc"; an absent name gives
     * "JSESSIONID=null".
     */
    public String cookie(String name) { return name + "=" + cookies.get(name); }
  }

  private static final char[] PASSWORD = "changeit".toCharArray();
}
