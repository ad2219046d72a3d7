// Stand-in for the framework's single sign-on scheme: the login page sends its users to the scheme's own URL.
package javax.baja.authn;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BSSOAuthenticationScheme
  extends BAuthenticationScheme
{
  public abstract String getLoginRedirectURL();

  public abstract boolean supportsRemoteUsers();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSSOAuthenticationScheme.class);
}
