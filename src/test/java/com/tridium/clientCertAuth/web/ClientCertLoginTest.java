/*
 * Drives web logins with a client certificate against a station booted once for all tests, using
 * the web test support's request helpers and a TLS context that presents alice's certificate. The
 * station holds the users built by clientCertLogins, including admin and carol of the PKI scheme,
 * plus an auditor service that records audit events as strings. The tests cover logins through the
 * certificate servlet and the PKI scheme's redirect URL, failure redirects and their cookies, the
 * login form, and session lookup followed by an audited logout. Tests that change the shared
 * station undo the change in finally blocks.
 */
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
  /**
   * Appends each event's string form to the shared list, so the logout test can read what the
   * station audited.
   */
  public static class BTestAuditor extends BAbstractService implements Auditor
  {
    public void audit(AuditEvent e) { events.add(e.toString()); }
    public Type getType() { return TYPE; }
    /**
     * Registers the class with the type system, which a component added to the station needs.
     */
    public static final Type TYPE = Sys.loadType(BTestAuditor.class);
  }

  /**
   * Static so that the auditor and the tests share one list; every login may add events, so the
   * logout test clears it first.
   */
  static final List<String> events = new ArrayList<>();
  static BStation station;
  /**
   * Built once and reused by every request; the first test shows it logs in as alice.
   */
  static SSLContext alice;

  @BeforeAll
  static void start() throws Exception
  {
    alice = tls(true);
    station = boot(clientCertLogins("<component name=\"admin\" type=\"baja:User\"/>"
      + "<component name=\"carol\" type=\"baja:User\"><property name=\"authenticationSchemeName\" value=\"PkiScheme\"/></component>"));
    station.add("Auditor", new BTestAuditor());
  }

  @AfterAll
  static void end() { station.stop(); }

  @Test
  void userOfTheClientCertSchemeLogsInWithHisCertificate() throws Exception
  {
    // The response body names the user the certificate logged in.
    assertEquals("user alice", login(alice, "/clientCertAuth/clientCertAuth").body);
  }

  @Test
  void userNotNamedInHisCertificateIsFoundAmongUsersOfOtherSchemes() throws Exception
  {
    BComponent users = (BComponent)BOrd.make("station:|slot:/Services/UserService").get();
    // After the rename no user is named alice, yet the same certificate logs in dave, so the
    // lookup goes past the name in the certificate. The finally block restores the name for the
    // tests that share the station.
    users.rename(users.getProperty("alice"), "dave");
    try { assertEquals("user dave", login(alice, "/clientCertAuth/clientCertAuth").body); }
    finally { users.rename(users.getProperty("dave"), "alice"); }
  }

  @Test
  void pkiUserLogsInWithACertificateOfTheSchemesCa() throws Exception
  {
    BPKIAuthenticationScheme pki = (BPKIAuthenticationScheme)BOrd.make("station:|slot:/Services/AuthenticationService/authenticationSchemes/PkiScheme").get();
    // The same certificate logs in carol through the PKI scheme's own login URL.
    assertEquals("user carol", login(alice, pki.getLoginRedirectURL()).body);

    // The user name form sends carol to her scheme's login URL; a rule the certificate fails refuses it.
    Response form = request(true, alice, "POST", "/login", "username=carol");
    // The location is also the failure message, so a wrong redirect shows where it went.
    assertTrue(form.location.endsWith(pki.getLoginRedirectURL()), form.location);
    BKeySizeValidationRule size = new BKeySizeValidationRule();
    size.setKeySize(4096);
    size.setComparisonMode(BKeySizeComparisonMode.exact);
    // The rule goes into the validation rules of the scheme's DemoCa entry; requiring exactly 4096
    // bits fails alice's key, as the rules test shows.
    BComponent rules = (BComponent)BOrd.make("station:|slot:/Services/AuthenticationService/authenticationSchemes/PkiScheme/caCertificates/DemoCa/validationRules").get();
    rules.add("size", size);
    // The try/finally removes the rule again, so later tests on the shared station are not
    // affected.
    try
    {
      Response r = get(true, alice, pki.getLoginRedirectURL());
      // A failed certificate login redirects to /login?auth=fail. It sets a cause cookie and an
      // info cookie that holds a Base64 lexicon key, here the generic one.
      assertTrue(r.location.endsWith("/login?auth=fail"), r.location);
      assertEquals("CLIENT_CERT_FAILURE", r.cookies.get("niagara_failure_cause"));
      assertEquals("clientCertAuth.exception.generic", new String(Base64.getDecoder().decode(r.cookies.get("niagara_failure_info")), StandardCharsets.UTF_8));
    }
    finally { rules.remove("size"); }
  }

  @Test
  void loginWithoutTlsOrWithoutTheServletStepFails() throws Exception
  {
    // A plain request with no client context is refused with the noTLS key.
    Response r = get(false, null, "/clientCertAuth/clientCertAuth");
    assertTrue(r.location.endsWith("/login?auth=fail"), r.location);
    assertEquals("clientCertAuth.exception.noTLS", new String(Base64.getDecoder().decode(r.cookies.get("niagara_failure_info")), StandardCharsets.UTF_8));
    // The login step takes the servlet's info once: a second one of the same session fails.
    Response home = login(alice, "/clientCertAuth/clientCertAuth");
    // Replaying j_security_check in a session that has already logged in fails, because the
    // servlet's info was already consumed.
    Response again = get(true, alice, "/j_security_check", home.cookie("JSESSIONID"));
    assertTrue(again.location.endsWith("/login?auth=fail"), again.location);
    assertEquals("CLIENT_CERT_FAILURE", again.cookies.get("niagara_failure_cause"));
  }

  @Test
  void loginFormShowsTheCertificateAndTheScheme() throws Exception
  {
    // The form for a known user shows the user name, the certificate subject and the scheme name
    // as a field value.
    String html = get(true, alice, "/login?username=alice").body;
    assertTrue(html.contains("value=\"alice\"") && html.contains("CN=alice,O=Demo") && html.contains("value=\"ClientCertScheme\""), html);
  }

  @Test
  void sessionIsFoundByNtokenOrSuperSessionAndLogoutIsAudited() throws Exception
  {
    Response home = login(alice, "/clientCertAuth/clientCertAuth");
    // The cookie may carry a suffix after a dot, and removing it leaves the id the session manager
    // keys on; for example, abc.node1 becomes abc.
    String id = home.cookies.get("JSESSIONID").replaceFirst("\\..*", "");
    NiagaraWebSession session = (NiagaraWebSession)SessionManager.getNiagaraSession(id, NiagaraWebSession.class);
    // A fresh NTOKEN for the session, or the bare id sent as super_session_id, each authenticates
    // a request that carries no JSESSIONID.
    assertEquals("user alice", get(true, alice, "/", "NTOKEN=" + SessionManager.newNtoken(session)).body);
    assertEquals("user alice", get(true, alice, "/", "super_session_id=" + id).body);
    Response stale = get(true, alice, "/", "NTOKEN=stale");
    // An unknown NTOKEN is answered by setting that cookie to an empty value.
    assertEquals("", stale.cookies.get("NTOKEN"));

    // Cleared so that only the events of the logout are compared.
    events.clear();
    get(true, alice, "/logout", home.cookie("JSESSIONID"));
    assertEquals(List.of("Logout /Services/WebService by alice"), events);
    // After logout the manager no longer has the session, and the old cookie redirects to the
    // login page.
    assertNull(SessionManager.getNiagaraSession(id, NiagaraWebSession.class));
    assertTrue(get(true, alice, "/", home.cookie("JSESSIONID")).location.endsWith("/login"));
  }
}
