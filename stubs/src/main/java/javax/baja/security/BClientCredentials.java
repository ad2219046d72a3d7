// Stand-in for the framework's credentials a client (a station) keeps to log in to another station.
package javax.baja.security;

import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BClientCredentials
  extends BStruct
{
  public static final Property clientCredentials = newProperty(0, new BUsernameAndPassword(), null);

  public BValue getClientCredentials() { return get(clientCredentials); }

  /** Loads the credentials (they are kept in this process). */
  public void lease() { }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BClientCredentials.class);
}
