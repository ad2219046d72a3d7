// Stand-in for the framework's failure to authenticate (or to find how a user authenticates).
package javax.baja.security;

import javax.baja.sys.BajaRuntimeException;

public class AuthenticationException
  extends BajaRuntimeException
{
  public AuthenticationException(String msg) { super(msg); }
}
