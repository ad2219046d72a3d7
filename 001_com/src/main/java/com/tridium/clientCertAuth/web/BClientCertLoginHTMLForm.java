package com.tridium.clientCertAuth.web;

import com.tridium.clientCertAuth.BClientCertAuthScheme;
import com.tridium.clientCertAuth.pki.BPKIAuthenticationScheme;
import com.tridium.crypto.core.cert.NX509Certificate;
import com.tridium.web.Template;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.util.Lexicon;
import javax.baja.web.authn.BILoginHTMLForm;
import javax.servlet.http.HttpServletRequest;

/**
 * BClientCertLoginHTMLForm is a component implementing BILoginHTMLForm that provides custom
 * login form HTML as part of the {@link com.tridium.clientCertAuth.BClientCertAuthScheme}. It provides
 * a page to fill out the username and select the corresponding client certificate.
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
public class BClientCertLoginHTMLForm
  extends BStruct
  implements BILoginHTMLForm
{
/*+ ------------------------------------------------------------ BEGIN BAJA AUTO GENERATED CODE ------------------------------------------------------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BClientCertLoginHTMLForm.class);

/*+ ------------------------------------------------------------ END BAJA AUTO GENERATED CODE -------------------------------------------------------------- +*/

  /**
   * Stores the subject DN of the client certificate in the request, or the default DN
   * from the lexicon if no certificate is present.
   *
   * @param request The servlet request
   * @param ctx The context used for the lexicon lookup
   */
  public void initialize(HttpServletRequest request, Context ctx)
  {
    final Lexicon lex = Lexicon.make("clientCertAuth", ctx);
    String subjectDn = lex.get("login.defaultDn");
    // If the platform server is configured for client-cert-auth, the certificate will be present in the request
    X509Certificate[] clientAuthCertChain = (X509Certificate[]) request.getAttribute("javax.servlet.request.X509Certificate");
    if (clientAuthCertChain != null)
    {
      // The top level certificate is at index 0
      NX509Certificate cert = NX509Certificate.make(clientAuthCertChain[0]);
      subjectDn = cert.getSubjectDN().toString();
    }
    parameters.put(DN_PARAM, subjectDn);
  }

  @Override
  public String getLoginFormHTML(final Context context, boolean isReset)
    throws IOException
  {
    Context cxt = context;
    if (cxt == null)
    {
      cxt = new BasicContext();
    }

    String username = getLabel(cxt, "login.username", Lexicon.make("web"));
    String certificate = getLabel(cxt, "login.certificate", Lexicon.make("clientCertAuth"));
    String changeuser = getLabel(cxt, "login.changeuser", Lexicon.make("web"));
    String login = getLabel(cxt, "login", Lexicon.make("web"));

    BString initUsername = (BString) cxt.getFacet("initUsername");
    String ssoId = "";
    
    // For a client certificate or PKI user, the scheme name is used as the SSO id.
    if (initUsername != null)
    {
      BUserService userService = (BUserService)Sys.getService(BUserService.TYPE);
      BUser user = userService.getUser(initUsername.getString());
      if (user != null && ((user.getAuthenticationScheme() instanceof BClientCertAuthScheme) || (user.getAuthenticationScheme() instanceof BPKIAuthenticationScheme)))
      {
        ssoId = user.getAuthenticationSchemeName();
      }
    }

    Map<String, String> map = new HashMap<String, String>();
    map.put("username", username);
    map.put("certificate", certificate);
    map.put("certificateDN", (String) parameters.get(DN_PARAM));
    map.put("changeUser", changeuser);
    map.put("login", login);
    map.put("ssoId", ssoId);

    if (initUsername != null)
    {
      map.put("initUsername", initUsername.getString());
    }
    else
    {
      map.put("initUsername", "");
    }

    String template = Template.process(TEMPLATE_ORD, true);
    return Template.process(map, template);
  }

  /////////////////////////////////////////////////////////////////////////
  // Private Methods
  /////////////////////////////////////////////////////////////////////////

  private String getLabel(Context context, String key, Lexicon lexicon)
  {
    BString string = (BString)context.getFacet(key);
    if (string != null)
    {
      return string.getString();
    }
    else
    {
      return lexicon.getHtmlSafe(key);
    }
  }

  /////////////////////////////////////////////////////////////////////////
  // Private Fields
  /////////////////////////////////////////////////////////////////////////

  private static final BOrd TEMPLATE_ORD = BOrd.make("module://clientCertAuth/com/tridium/clientCertAuth/web/rc/clientCertAuthLogin.vm");
  private static final String DN_PARAM = "subjectDN";

  private Map<String, Object> parameters = new HashMap<String, Object>();
}
