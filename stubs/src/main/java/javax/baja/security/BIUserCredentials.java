// Stand-in for the framework's credentials that name a user.
package javax.baja.security;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIUserCredentials
  extends BICredentials
{
  String getUsername();

  Type TYPE = Sys.loadType(BIUserCredentials.class);
}
