// Stand-in for the framework's authenticator that holds nothing (the scheme checks the user otherwise).
package javax.baja.security;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBlankAuthenticator
  extends BAbstractAuthenticator
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBlankAuthenticator.class);
}
