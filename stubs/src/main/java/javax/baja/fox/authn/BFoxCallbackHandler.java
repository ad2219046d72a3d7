// Stand-in for the framework's station side of a fox login: a JAAS callback handler on the fox session being logged in.
package javax.baja.fox.authn;

import com.tridium.fox.session.FoxSession;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.security.auth.callback.CallbackHandler;

public abstract class BFoxCallbackHandler
  extends BObject
  implements CallbackHandler
{
  /** The host hands in the session before the login module calls handle. */
  public void setSession(FoxSession session) { this.session = session; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxCallbackHandler.class);

  protected FoxSession session;
}
