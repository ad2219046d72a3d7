// Stand-in for the framework's credentials a client hands in to log in.
package javax.baja.security;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BICredentials
  extends BInterface
{
  Type TYPE = Sys.loadType(BICredentials.class);
}
