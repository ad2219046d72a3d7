// Stand-in for the framework's e-mail account: the settings of one mail server account (no server is reached).
package javax.baja.email;

import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BEmailAccount
  extends BComponent
{
  public static final Property enabled = newProperty(0, true, null);
  public static final Property status = newProperty(1, BStatus.ok, null);
  public static final Property hostname = newProperty(0, "", null);
  public static final Property port = newProperty(0, 25, null);
  public static final Property useSsl = newProperty(0, false, null);
  public static final Property pollrate = newProperty(0, BRelTime.makeMinutes(1), null);
  /** Deprecated by the authenticator's own account. */
  public static final Property account = newProperty(0, "", null);
  public static final Property emailAuthenticator = newProperty(0, new BEmailAuthenticatorTypeConfig(), null);

  public int getPort() { return getInt(port); }
  public void setPort(int v) { setInt(port, v, null); }
  public boolean getUseSsl() { return getBoolean(useSsl); }
  public void setUseSsl(boolean v) { setBoolean(useSsl, v, null); }
  public BEmailAuthenticatorTypeConfig getEmailAuthenticator() { return (BEmailAuthenticatorTypeConfig)get(emailAuthenticator); }
  public void setEmailAuthenticator(BEmailAuthenticatorTypeConfig v) { set(emailAuthenticator, v, null); }

  /** An authenticator changed on the running station is one the user chose: the user defined 2 flag marks it. */
  public void changed(Property p, Context cx)
  {
    if (p.getName().equals(emailAuthenticator.getName())) setFlags(p, getFlags(p) | Flags.USER_DEFINED_2, cx);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmailAccount.class);
}
