// Stand-in for the framework's authenticator choice of an outgoing account.
package javax.baja.email;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOutgoingAccountClientAuthenticatorTypeConfig
  extends BEmailAuthenticatorTypeConfig
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOutgoingAccountClientAuthenticatorTypeConfig.class);
}
