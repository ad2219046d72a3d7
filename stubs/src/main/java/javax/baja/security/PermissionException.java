// Stand-in for the framework's error of a user lacking a permission.
package javax.baja.security;

public class PermissionException
  extends SecurityException
{
  public PermissionException(String msg) { super(msg); }
}
