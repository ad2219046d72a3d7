// Stand-in for the framework's per-user authenticator: what a user's authentication scheme checks.
package javax.baja.security;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BAbstractAuthenticator
  extends BStruct
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractAuthenticator.class);
}
