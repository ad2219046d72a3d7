// Stand-in for the framework's incoming (polled mailbox) e-mail account.
package javax.baja.email;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BIncomingAccount
  extends BEmailAccount
{
  public static final Property store = newProperty(0, BStore.pop3, null);
  public static final Property emailAuthenticator = newProperty(0, new BIncomingAccountClientAuthenticatorTypeConfig(), null);

  public BStore getStore() { return (BStore)get(store); }
  public void setStore(BStore v) { set(store, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIncomingAccount.class);
}
