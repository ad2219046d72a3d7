// Stand-in for the framework's station user: its name, whether it may log in, its authentication scheme (by name) and authenticator.
package javax.baja.user;

import com.tridium.authn.BAuthenticationService;

import javax.baja.authn.BAuthenticationScheme;
import javax.baja.security.AuthenticationException;
import javax.baja.security.BAbstractAuthenticator;
import javax.baja.security.BBlankAuthenticator;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUser
  extends BComponent
  implements java.security.Principal
{
  public static final Property enabled = newProperty(0, true, null);
  public static final Property authenticationSchemeName = newProperty(0, "", null);
  public static final Property authenticator = newProperty(0, new BBlankAuthenticator(), null);

  public String getUsername() { String n = getName(); return n == null ? "" : n; }

  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public String getAuthenticationSchemeName() { return getString(authenticationSchemeName); }
  public void setAuthenticationSchemeName(String v) { setString(authenticationSchemeName, v, null); }

  public BAbstractAuthenticator getAuthenticator() { return (BAbstractAuthenticator)get(authenticator); }
  public void setAuthenticator(BAbstractAuthenticator v) { set(authenticator, v, null); }

  /** The scheme of the authentication service named by authenticationSchemeName. */
  public BAuthenticationScheme getAuthenticationScheme()
  {
    String name = getAuthenticationSchemeName();
    BAuthenticationService service = (BAuthenticationService)Sys.findService(BAuthenticationService.TYPE)
      .orElseThrow(() -> new AuthenticationException("no authentication service"));
    BValue scheme = service.getAuthenticationSchemes().get(name);
    if (!(scheme instanceof BAuthenticationScheme)) throw new AuthenticationException("no authentication scheme " + name);
    return (BAuthenticationScheme)scheme;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUser.class);
}
