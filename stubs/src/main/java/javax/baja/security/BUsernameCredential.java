// Stand-in for the framework's credentials made of a user name alone.
package javax.baja.security;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUsernameCredential
  extends BStruct
  implements BICredentials
{
  public static final Property username = newProperty(0, "", null);

  public String getUsername() { return getString(username); }
  public void setUsername(String v) { setString(username, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUsernameCredential.class);
}
