// Stand-in for the framework's interface of objects whose access is checked.
package javax.baja.security;

import javax.baja.sys.BInterface;
import javax.baja.sys.Context;

/**
 * Stand-in for the framework's interface of objects whose access is checked against a user's
 * permissions.
 */
/**
 * Access is checked against the permissions of a user.
 */
public interface BIProtected
  extends BInterface
{
  /** The permissions the context's user has on this object (all when there is no user). */
  BPermissions getPermissions(Context cx);
}
