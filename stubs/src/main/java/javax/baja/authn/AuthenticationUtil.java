// Stand-in for the framework's authentication helpers: the authentication log.
package javax.baja.authn;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class AuthenticationUtil
{
  private AuthenticationUtil() { }

  public static void debug(Level level, String msg, Throwable t) { LOG.log(level, msg, t); }

  private static final Logger LOG = Logger.getLogger("authn");
}
