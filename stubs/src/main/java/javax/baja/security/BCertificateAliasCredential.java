// Stand-in for the framework's credentials of a client certificate: the user name and the alias of the certificate in the client's key store.
package javax.baja.security;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCertificateAliasCredential
  extends BStruct
  implements BICredentials
{
  public static final Property username = newProperty(0, "", null);
  public static final Property alias = newProperty(0, "", null);

  public String getUsername() { return getString(username); }
  public void setUsername(String v) { setString(username, v, null); }
  public String getAlias() { return getString(alias); }
  public void setAlias(String v) { setString(alias, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCertificateAliasCredential.class);
}
