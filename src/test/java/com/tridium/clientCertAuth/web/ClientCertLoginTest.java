package com.tridium.clientCertAuth.web;

import static com.tridium.web.WebTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.tridium.clientCertAuth.pki.BKeySizeComparisonMode;
import com.tridium.clientCertAuth.pki.BKeySizeValidationRule;
import com.tridium.clientCertAuth.pki.BPKIAuthenticationScheme;
import com.tridium.session.SessionManager;
import com.tridium.web.WebTestSupport.Response;
import com.tridium.web.session.NiagaraWebSession;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.security.AuditEvent;
import javax.baja.security.Auditor;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.net.ssl.SSLContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Web logins with a client certificate (001) over the station's web server and its session handler (019). */
class ClientCertLoginTest
{
  public static class BTestAuditor extends BAbstractService implements Auditor
  {
    public void audit(AuditEvent e) { events.add(e.toString()); }
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BTestAuditor.class);
  }

  static final List<String> events = new ArrayList<>();
  static BStation station;
  static SSLContext alice;

  @BeforeAll
  static void start() throws Exception
  {
    alice = tls(true);
    station = boot(
      "<component name=\"AuthenticationService\" type=\"authn:AuthenticationService\"><component name=\"authenticationSchemes\">"
      + "<component name=\"ClientCertScheme\" type=\"clientCertAuth:ClientCertAuthScheme\"/>"
      + "<component name=\"PkiScheme\" type=\"clientCertAuth:PKIAuthenticationScheme\"><component name=\"caCertificates\">"
      + "<component name=\"DemoCa\" type=\"clientCertAuth:CaConfiguration\">"
      + "<property name=\"caCertAndCrl\"><property name=\"issuerCertificate\" value=\"" + base64("ca") + "\"/></property>"
      + "<property name=\"usernameExtractorTypeSelection\" value=\"clientCertAuth:UsernameExtractorCNFromDirectoryNameSan\"/>"
      + "<component name=\"validationRules\"><component name=\"eku\" type=\"clientCertAuth:ExtendedKeyUsageValidationRule\"/></component>"
      + "</component></component></component></component></component>"
      + "<component name=\"UserService\" type=\"baja:UserService\"><component name=\"admin\" type=\"baja:User\"/>"
      + "<component name=\"alice\" type=\"baja:User\"><property name=\"authenticationSchemeName\" value=\"ClientCertScheme\"/>"
      + "<property name=\"authenticator\" type=\"clientCertAuth:ClientCertAuthenticator\"><property name=\"certificate\" value=\"" + base64("alice") + "\"/></property></component>"
      + "<component name=\"carol\" type=\"baja:User\"><property name=\"authenticationSchemeName\" value=\"PkiScheme\"/></component>"
      + "</component>");
    station.add("Auditor", new BTestAuditor());
  }

  @AfterAll
  static void end() { station.stop(); }

  /** The servlet's redirect, the login step, and the page of the logged-in session (with the cookie that login renewed). */
  static Response login(String path) throws Exception
  {
    Response r = get(true, alice, path);
    assertEquals("/j_security_check", r.location.replaceFirst("^https://[^/]+", ""), r.body);
    Response check = get(true, alice, "/j_security_check", r.cookie("JSESSIONID"));
    assertTrue(check.location.endsWith("/"), check.location);
    assertNotEquals(r.cookies.get("JSESSIONID"), check.cookies.get("JSESSIONID"));
    Response home = get(true, alice, "/", check.cookie("JSESSIONID"));
    home.cookies.put("JSESSIONID", check.cookies.get("JSESSIONID"));
    return home;
  }

  @Test
  void userOfTheClientCertSchemeLogsInWithHisCertificate() throws Exception
  {
    assertEquals("user alice", login("/clientCertAuth/clientCertAuth").body);
  }

  @Test
  void userNotNamedInHisCertificateIsFoundAmongUsersOfOtherSchemes() throws Exception
  {
    BComponent users = (BComponent)BOrd.make("station:|slot:/Services/UserService").get();
    users.rename(users.getProperty("alice"), "dave");
    try { assertEquals("user dave", login("/clientCertAuth/clientCertAuth").body); }
    finally { users.rename(users.getProperty("dave"), "alice"); }
  }

  @Test
  void pkiUserLogsInWithACertificateOfTheSchemesCa() throws Exception
  {
    BPKIAuthenticationScheme pki = (BPKIAuthenticationScheme)BOrd.make("station:|slot:/Services/AuthenticationService/authenticationSchemes/PkiScheme").get();
    assertEquals("user carol", login(pki.getLoginRedirectURL()).body);

    // The user name form sends carol to her scheme's login URL; a rule the certificate fails refuses it.
    Response form = request(true, alice, "POST", "/login", "username=carol");
    assertTrue(form.location.endsWith(pki.getLoginRedirectURL()), form.location);
    BKeySizeValidationRule size = new BKeySizeValidationRule();
    size.setKeySize(4096);
    size.setComparisonMode(BKeySizeComparisonMode.exact);
    BComponent rules = (BComponent)BOrd.make("station:|slot:/Services/AuthenticationService/authenticationSchemes/PkiScheme/caCertificates/DemoCa/validationRules").get();
    rules.add("size", size);
    try
    {
      Response r = get(true, alice, pki.getLoginRedirectURL());
      assertTrue(r.location.endsWith("/login?auth=fail"), r.location);
      assertEquals("CLIENT_CERT_FAILURE", r.cookies.get("niagara_failure_cause"));
      assertEquals("clientCertAuth.exception.generic", new String(Base64.getDecoder().decode(r.cookies.get("niagara_failure_info")), StandardCharsets.UTF_8));
    }
    finally { rules.remove("size"); }
  }

  @Test
  void loginWithoutTlsOrWithoutTheServletStepFails() throws Exception
  {
    Response r = get(false, null, "/clientCertAuth/clientCertAuth");
    assertTrue(r.location.endsWith("/login?auth=fail"), r.location);
    assertEquals("clientCertAuth.exception.noTLS", new String(Base64.getDecoder().decode(r.cookies.get("niagara_failure_info")), StandardCharsets.UTF_8));
    // The login step takes the servlet's info once: a second one of the same session fails.
    Response home = login("/clientCertAuth/clientCertAuth");
    Response again = get(true, alice, "/j_security_check", home.cookie("JSESSIONID"));
    assertTrue(again.location.endsWith("/login?auth=fail"), again.location);
    assertEquals("CLIENT_CERT_FAILURE", again.cookies.get("niagara_failure_cause"));
  }

  @Test
  void loginFormShowsTheCertificateAndTheScheme() throws Exception
  {
    String html = get(true, alice, "/login?username=alice").body;
    assertTrue(html.contains("value=\"alice\"") && html.contains("CN=alice,O=Demo") && html.contains("value=\"ClientCertScheme\""), html);
  }

  @Test
  void sessionIsFoundByNtokenOrSuperSessionAndLogoutIsAudited() throws Exception
  {
    Response home = login("/clientCertAuth/clientCertAuth");
    String id = home.cookies.get("JSESSIONID").replaceFirst("\\..*", "");
    NiagaraWebSession session = (NiagaraWebSession)SessionManager.getNiagaraSession(id, NiagaraWebSession.class);
    assertEquals("user alice", get(true, alice, "/", "NTOKEN=" + SessionManager.newNtoken(session)).body);
    assertEquals("user alice", get(true, alice, "/", "super_session_id=" + id).body);
    Response stale = get(true, alice, "/", "NTOKEN=stale");
    assertEquals("", stale.cookies.get("NTOKEN"));

    events.clear();
    get(true, alice, "/logout", home.cookie("JSESSIONID"));
    assertEquals(List.of("Logout /Services/WebService by alice"), events);
    assertNull(SessionManager.getNiagaraSession(id, NiagaraWebSession.class));
    assertTrue(get(true, alice, "/", home.cookie("JSESSIONID")).location.endsWith("/login"));
  }
}
