// Stand-in for the framework's outgoing (sending) e-mail account.
package javax.baja.email;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOutgoingAccount
  extends BEmailAccount
{
  public static final Property transport = newProperty(0, BTransport.smtp, null);
  public static final Property useAuthentication = newProperty(0, false, null);
  public static final Property emailAuthenticator = newProperty(0, new BOutgoingAccountClientAuthenticatorTypeConfig(), null);

  public BTransport getTransport() { return (BTransport)get(transport); }
  public void setTransport(BTransport v) { set(transport, v, null); }
  public boolean getUseAuthentication() { return getBoolean(useAuthentication); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOutgoingAccount.class);
}
