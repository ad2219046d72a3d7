// Stand-in for the framework's web login step of a scheme: it reads the login request (0: go on with the login module, 3: failed) and then serves the module's callbacks.
package javax.baja.web.authn;

import java.io.IOException;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.security.auth.callback.CallbackHandler;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class BWebCallbackHandler
  extends BObject
  implements CallbackHandler
{
  public abstract int handleRequest(HttpServletRequest request, HttpServletResponse response) throws IOException;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWebCallbackHandler.class);
}
