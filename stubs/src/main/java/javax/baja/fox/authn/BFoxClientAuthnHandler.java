// Stand-in for the framework's client side of a fox login with an authentication scheme.
package javax.baja.fox.authn;

import com.tridium.authn.AuthenticationClient;
import com.tridium.fox.session.FoxSession;

import javax.baja.sys.BIObject;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BFoxClientAuthnHandler
  extends BObject
{
  public abstract void handleAuthentication(FoxSession session, AuthenticationClient client) throws Exception;

  /** Data the client already has for the login (a user name, credentials). */
  public abstract void setData(BIObject data);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxClientAuthnHandler.class);
}
