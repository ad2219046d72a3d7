// Stand-in for the framework's way an e-mail account signs in to its server: the account name.
package javax.baja.email;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEmailClientAuthenticator
  extends BComponent
{
  public static final Property account = newProperty(0, "", null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmailClientAuthenticator.class);
}
