package com.tridium.clientCertAuth.web;

import com.tridium.authn.BAuthenticationService;
import com.tridium.authn.LoginFailureCause;
import com.tridium.clientCertAuth.BClientCertAuthScheme;
import com.tridium.clientCertAuth.BClientCertAuthenticator;
import com.tridium.clientCertAuth.ClientCertAuthException;
import com.tridium.clientCertAuth.ClientCertAuthUtils;
import com.tridium.clientCertAuth.ClientCertAuthenticationInfo;
import com.tridium.clientCertAuth.pki.BCaConfiguration;
import com.tridium.clientCertAuth.pki.BPKIAuthenticationScheme;
import com.tridium.crypto.core.cert.CertUtils;
import com.tridium.crypto.core.cert.NX509Certificate;
import com.tridium.crypto.core.cert.TridiumCertValidator;
import com.tridium.crypto.core.cert.ValidationException;
import com.tridium.web.CookieUtil;
import com.tridium.web.session.NiagaraWebSession;
import com.tridium.web.session.WebSessionUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.cert.CertificateParsingException;
import java.security.cert.PKIXCertPathBuilderResult;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;

import javax.baja.clientCertAuth.pki.BICertValidationRule;
import javax.baja.clientCertAuth.pki.BIUsernameExtractor;
import javax.baja.sys.BComplex;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.util.BTypeSpec;
import javax.baja.util.BUuid;
import javax.baja.util.Lexicon;
import javax.baja.util.LexiconModule;
import javax.baja.web.servlets.UnauthenticatedServlet;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.GeneralName;

public class ClientCertAuthServlet extends UnauthenticatedServlet
{
  @Override
  protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws IOException
  {
    final Locale locale = request.getLocale();
    // Falls back to the system language when the request gives no locale.
    Context context = new BasicContext(null, locale != null ? locale.toLanguageTag() : Sys.getLanguage());
    try
    {
      // Certificates are only available over TLS. Plain HTTP is rejected before reading the
      // attribute.
      if (!request.isSecure()) {
        throw new ClientCertAuthException("Cannot perform client certificate authentication over non-TLS",
          lex.get("clientCertAuth.exception.noTLS", context));
      }

      X509Certificate[] clientCertChain = (X509Certificate[]) request.getAttribute("javax.servlet.request.X509Certificate");
      // A missing attribute means the TLS handshake carried no client certificate.
      if (clientCertChain == null) {
        throw new ClientCertAuthException("No client certificate provided",
          lex.getText("clientCertAuth.exception.noCert", context));
      }

      //determine the authentication scheme used
      String requestURI = request.getRequestURI();
      // Any URI ending in "pki" takes the PKI path. Every other URI falls through to the
      // single-certificate scheme.
      if (requestURI != null && (requestURI.endsWith("pki")))
      {
        handlePkiAuthScheme(request, response, clientCertChain, context);
      }
      else
      {
        // The servlet container places the client's own certificate first in the chain array.
        X509Certificate clientCertificate = clientCertChain[0];
        handleClientCertAuthScheme(request, response, clientCertificate, context);

      }
    }
    catch(ClientCertAuthException e)
    {
      ClientCertAuthUtils.log(Level.WARNING, e.getDetailedErrorMessage(), e);
      // A max age of -1 makes the cookie last only for the browser session.
      Cookie c = CookieUtil.createCookie("niagara_failure_cause", LoginFailureCause.CLIENT_CERT_FAILURE.name(), -1);
      response.addCookie(c);
      // Add a cookie with the user-facing error message
      c = CookieUtil.createCookie("niagara_failure_info", Base64.getEncoder().encodeToString(e.getUserErrorMessage(context).getBytes(StandardCharsets.UTF_8)), -1);
      response.addCookie(c);
      response.sendRedirect("/login?auth=fail");
    }
    catch(Exception e)
    {
      // Unexpected errors set only the failure cause. No user message cookie is added, so internal
      // details stay out of the response.
      ClientCertAuthUtils.log(Level.WARNING, e.getMessage(), e);
      Cookie c = CookieUtil.createCookie("niagara_failure_cause", LoginFailureCause.CLIENT_CERT_FAILURE.name(), -1);
      response.addCookie(c);
      response.sendRedirect("/login?auth=fail");
    }
    }

  /**
   * This method handles client authentication requests that use the
   * BClientCertAuthScheme authentication scheme.
   *
   * @param request - the HTTP servlet request that is being processed.
   * @param response - the HTTP response that is being processed.
   * @param clientCertificate - X509Certificate
   * @param context - context
   * @throws ClientCertAuthException - Any problem that occurs during certificate validation
   */
  private static void handleClientCertAuthScheme(HttpServletRequest request,
                                                 HttpServletResponse response,
                                                 X509Certificate clientCertificate,
                                                 Context context)
    throws ClientCertAuthException, IOException
  {
    //determine the username from the certificate provided
    String username = findUserFromCertificate(clientCertificate, context);

    // Passing true creates the session if needed. Its id is the key under which the callback
    // handler looks up the auth info after the redirect and then removes it, so each entry is used
    // once.
    NiagaraWebSession session = WebSessionUtil.getSession(request, true);
    // doPrivileged runs the factory with this code's own permissions rather than those of the
    // calling stack.
    ClientCertAuthenticationInfo authenticationInfo = AccessController.doPrivileged(
      (PrivilegedAction<ClientCertAuthenticationInfo>)()-> ClientCertAuthenticationInfo.make(username, clientCertificate));
    ClientCertAuthInfoHandler.addAuthenticationInfo(session.getId(), authenticationInfo);
    //store the username in the session
    session.setAttribute("username", authenticationInfo.getUsername());
    // The container login step calls BWebClientCertCallbackHandler, which reads the auth info
    // stored above for this session.
    response.sendRedirect("/j_security_check");
  }

  /**
   * This method handles client authentication requests that use to BPKIAuthenticationScheme
   * authentication scheme.
   *
   * @param request - the HTTP servlet request that is being processed.
   * @param response - the HTTP response that is being processed.
   * @param clientCertChain - X509Certificate[]
   * @param context - context
   * @throws ClientCertAuthException - Any problem that occurs during certificate validation
   */
  private static void handlePkiAuthScheme(HttpServletRequest request,
                                          HttpServletResponse response,
                                          X509Certificate[] clientCertChain,
                                          Context context)
    throws ClientCertAuthException, IOException
  {
    BUuid schemeId;
    try
    {
      // A missing or malformed schemeId makes BUuid.make throw. Every such failure is reported as
      // the same bad-schemeId error.
      schemeId = BUuid.make(request.getParameter("schemeId"));
    }
    catch(Exception e)
    {
      throw new ClientCertAuthException("Invalid schemeId parameter format: " + request.getParameter("schemeId"),
        lex.getText("pki.clientCertAuth.exception.badSchemeId", context));
    }
    // Throws if no configured PKI scheme has this id, so the code below never sees a null scheme.
    BPKIAuthenticationScheme pkiScheme = getSelectedPkiScheme(schemeId);

    // Obtain the configuration with the CA that signed the client certificate.
    BCaConfiguration configuration = validateCertificateSignature(clientCertChain, pkiScheme);
    if (configuration == null)
    {
      throw new ClientCertAuthException(lex.getText("pki.clientCertAuth.certValidator.issuerCAMismatch", context, new Object[]{schemeId}));
    }

    //determine the username from the certificate provided
    X509Certificate clientCertificate = clientCertChain[0];
    String username = findPKIUsernameFromCertificate(clientCertificate, configuration, context);
    // The extractor may find no username. Stop here before any user lookup.
    if(username == null)
    {
      throw new ClientCertAuthException(lex.getText("pki.clientCertAuth.certValidator.userNameNotFoundInCertificate", context));
    }

    //Verify that the User is configured with the selected PKI Authentication Scheme
    BUserService userService = (BUserService)Sys.getService(BUserService.TYPE);
    BUser user = userService.getUser(username);
    // The user must exist, use a PKI scheme, and use the exact scheme chosen by schemeId. This
    // stops a certificate from one CA logging in a user bound to a different PKI scheme.
    if((user == null) || !(user.getAuthenticationScheme() instanceof BPKIAuthenticationScheme) || (!user.getAuthenticationScheme().equals(pkiScheme)))
    {
      if(user == null)
      {
        throw new ClientCertAuthException(lex.getText("pki.clientCertAuth.certValidator.userNameNotFoundInUserService", context, new Object[]{username}));
      }
      else
      {
        throw new ClientCertAuthException(lex.getText("pki.clientCertAuth.invalidAuthenticationScheme", context, new Object[]{username, pkiScheme.getDisplayName(context)}));
      }
    }
    else
    {
      // Validate the certificate with the validation rules.
      // The certificate path to the CA was already validated above.
      validateCertificate(clientCertificate, configuration);

      // Reached only after the chain, the username, the scheme binding and every validation rule
      // have passed. A failure earlier leaves no session state or auth info behind.
      NiagaraWebSession session = WebSessionUtil.getSession(request, true);
      ClientCertAuthenticationInfo authenticationInfo = AccessController.doPrivileged(
        (PrivilegedAction<ClientCertAuthenticationInfo>)()-> ClientCertAuthenticationInfo.make(username, clientCertificate));
      ClientCertAuthInfoHandler.addAuthenticationInfo(session.getId(), authenticationInfo);
      //store the username in the session
      session.setAttribute("username", authenticationInfo.getUsername());
      response.sendRedirect("/j_security_check");
    }
  }

  private static BCaConfiguration validateCertificateSignature(X509Certificate[] clientCertificateChain,
                                                               BPKIAuthenticationScheme pkiScheme)
    throws ClientCertAuthException
  {
    // Put the certificates of the chain in order before validating it.
    List<X509Certificate> sortedChain = CertUtils.sortCertChain(Arrays.asList(clientCertificateChain));

    try
    {
      //For each caConfiguration (also known as trustAnchors)
      //Return the first one whose CA certificate validates the chain.
      //The certificate validation rules are applied later.
      for (BCaConfiguration caConfiguration : pkiScheme.getCaConfigurations())
      {
        // A configuration with no CA certificate cannot anchor a path. It is skipped instead of
        // failing the scheme. Configuration order decides which CA wins when several could
        // validate the chain.
        if (caConfiguration.getCa().isNull())
        {
          // The level check avoids building the log string when FINE is off.
          if (ClientCertAuthUtils.log.isLoggable(Level.FINE))
          {
            ClientCertAuthUtils.log(Level.FINE, "No certificate configured for: " + caConfiguration.getName() + ". Skipping.");
          }
          continue;
        }

        // Create a trust anchor based on the selected CA certificate.
        Set<TrustAnchor> trustAnchors = Collections
          .singleton(new TrustAnchor(caConfiguration.getCa().getX509Certificate(), null));

        // Validate against the trust anchor
        PKIXCertPathBuilderResult result = TridiumCertValidator.validateCertChain(trustAnchors, sortedChain);

        // Check if validation succeeded
        if(result != null)
        {
          // Found the CA configuration that validates this certificate chain.
          if (ClientCertAuthUtils.log.isLoggable(Level.FINE))
          {
            ClientCertAuthUtils.log(Level.FINE, "Validation succeeded for: " + caConfiguration.getName());
          }
          // The first validating configuration is returned. Its username extractor and validation
          // rules are the ones applied later, not those of any other configuration that would also
          // validate.
          return caConfiguration;
        }
        if (ClientCertAuthUtils.log.isLoggable(Level.FINE))
        {
          ClientCertAuthUtils.log(Level.FINE, "Validation failed for: " + caConfiguration.getName());
        }
      }
    }
    catch(ValidationException e)
    {
      ClientCertAuthUtils.log(Level.WARNING, "Could not perform certificate validation: " + e.getMessage(), e);
      // A ValidationException from any configuration aborts the whole search. Later configurations
      // are not tried.
      throw new ClientCertAuthException("Could not perform certificate validation", e);
    }

    //No configured CA validated the certificate chain
    throw new ClientCertAuthException(lex.getText("pki.clientCertAuth.certValidator.issuerCAMismatch", null, new Object[]{pkiScheme.getName()}));
  }

  /**
   * Runs the validation rules of the CA configuration against the certificate.
   *
   * @param certificate certificate to be validated.
   * @param caConfiguration Configuration used to validate the certificate.
   * @throws ClientCertAuthException if a validation rule fails
   */
  private static void validateCertificate(X509Certificate certificate,
                                          BCaConfiguration caConfiguration) throws ClientCertAuthException
  {
    // Any additional rules you want to perform for this certificate.
    BICertValidationRule[] validationRules = caConfiguration.getCertValidationRules();
    // An empty rule array accepts the certificate. The first rule that fails aborts with its name.
    for (BICertValidationRule validationRule : validationRules)
    {
      if (!validationRule.validateCertificate(certificate))
      {
        throw new ClientCertAuthException("Validation failed for rule: " + ((BComplex)validationRule.as(BComplex.class)).getName());
      }
    }
  }

  private static String findPKIUsernameFromCertificate(X509Certificate clientCertificate, BCaConfiguration configuration, Context context)
    throws ClientCertAuthException
  {
    BTypeSpec usernameExtractorType = configuration.getUsernameExtractorTypeSelection();
    // A new extractor is created from the configured type on every request. It keeps no state
    // between logins.
    BIUsernameExtractor extractor = (BIUsernameExtractor)usernameExtractorType.getInstance();
    return extractor.extractUsernameFromCertificate(clientCertificate, context);
  }

  /**
   * Extracts usernames from client certificate CN parts and email address on the Subject
   * Alternative Name field. Then matches each extracted username to the list of users in the
   * user service. If their authentication scheme is of type BClientCertAuthScheme and the
   * certificate in their authenticator matches the given X509Certificate, the username is returned.
   */
  private static String findUserFromCertificate(X509Certificate clientCertificate, Context context)
    throws ClientCertAuthException
  {
    // A set, so a CN equal to the SAN email is looked up only once. Iteration order is
    // unspecified, but a match also needs certificate equality, so only a user holding this exact
    // certificate can be returned.
    Set<String> usernames = new HashSet<>();

    // Add common names from x500 name.
    NX509Certificate cert = NX509Certificate.make(clientCertificate);
    // Every CN in the subject becomes a candidate username. For a multi-valued RDN only its first
    // attribute is read.
    RDN[] rdns = cert.getSubjectDN().getRDNs(BCStyle.CN);
    for (RDN rdn : rdns) {
      usernames.add(IETFUtils.valueToString(rdn.getFirst().getValue()));
    }

    // Add email address from x509 extension
    try {
      Collection<List<?>> alternativeNames = clientCertificate.getSubjectAlternativeNames();
      if (alternativeNames != null) {
        for (List<?> alternativeName : alternativeNames) {
          // Each SAN entry is a list whose element 0 is the Integer GeneralName tag. Tag 1 is
          // rfc822Name, whose value at index 1 is a String, so the casts hold for the entries
          // kept.
          int type = (int)alternativeName.get(0);
          if (type == GeneralName.rfc822Name) {
            usernames.add((String)alternativeName.get(1));
          }
        }
      }
    } catch (CertificateParsingException e) {
      // A SAN that cannot be parsed is only logged. The CN candidates and the full user scan still
      // run, so the login can still succeed.
      ClientCertAuthUtils.log(Level.WARNING, () -> Lexicon.make("clientCertAuth", context).getText("clientCertAuth.exception.parsingSAN"), e);
    }

    // Check each username against the user list.
    BUserService userService = (BUserService)Sys.getService(BUserService.TYPE);
    for (String username : usernames) {
      BUser user = userService.getUser(username);
      if (user != null && user.getAuthenticationScheme() instanceof BClientCertAuthScheme &&
        clientCertificate.equals(((BClientCertAuthenticator)user.getAuthenticator()).getCertificate().getX509Certificate())) {
        return username;
      }
    }

    // if user was not found based on the certificate's subject, then search through all the users
    // configured to use BClientCertAuthScheme looking at the certificate they have configured.
    for (BUser user : userService.getUsers()) {
      // Fallback when no CN or email candidate matched. Every user on the client certificate
      // scheme is scanned, and the first whose configured certificate equals the presented one is
      // returned, even if the username appears nowhere in the certificate. The cast assumes a
      // client certificate scheme user always has a BClientCertAuthenticator.
      if (user.getAuthenticationScheme() instanceof BClientCertAuthScheme &&
        clientCertificate.equals(((BClientCertAuthenticator)user.getAuthenticator()).getCertificate().getX509Certificate())) {
        return user.getUsername();
      }
    }

    final Lexicon lexicon = Lexicon.make("clientCertAuth", context);
    String detailedMessage = lexicon.getText("clientCertAuth.servlet.exception.noUserFound");

    // The supplier builds the message only when FINE logging is on. This avoids rendering the
    // whole certificate otherwise.
    ClientCertAuthUtils.log(Level.FINE, () -> lexicon.getText("clientCertAuth.servlet.noUserFoundForCert", new Object[]{clientCertificate.toString()}));
    throw new ClientCertAuthException(detailedMessage);
  }

  /**
   * Finds and returns BPKIAuthenticationScheme based on the scheme id
   * @throws ClientCertAuthException - If no PKI Authentication Scheme could be found
   */
  private static BPKIAuthenticationScheme getSelectedPkiScheme(BUuid schemeId)
    throws ClientCertAuthException
  {
    BAuthenticationService authServ =
      (BAuthenticationService)Sys.getService(BAuthenticationService.TYPE);
    BPKIAuthenticationScheme[] pkiSchemes = authServ.getAuthenticationSchemes().getChildren(BPKIAuthenticationScheme.class);

    // Locate the authentication scheme with the given scheme id
    for(BPKIAuthenticationScheme pkiScheme : pkiSchemes)
    {
      // Schemes are matched by id. The first match is returned.
      if(pkiScheme.getSchemeId().equals(schemeId))
      {
        return pkiScheme;
      }
    }
    throw new ClientCertAuthException("Could not find PKI Authentication Scheme");
  }

  private static final LexiconModule lex = LexiconModule.make(ClientCertAuthServlet.class);
}
