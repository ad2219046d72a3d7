// Stand-in for the framework's authentication scheme: its name, JAAS login configuration and the authenticator its users get.
package javax.baja.authn;

import javax.baja.security.BAbstractAuthenticator;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.security.auth.login.Configuration;

public abstract class BAuthenticationScheme
  extends BComponent
{
  public abstract String getSchemeName();

  public abstract Configuration getLoginConfiguration();

  public abstract BAbstractAuthenticator getDefaultAuthenticator();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAuthenticationScheme.class);
}
