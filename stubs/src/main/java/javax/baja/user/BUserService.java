// Stand-in for the framework's user service.
package javax.baja.user;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's user service: its users are its children. Passwords are checked
 * against its password strength; password features need a password configuration on the service.
 */
public class BUserService
  extends BAbstractService
{
  public static final Property absoluteLogoffEnabled = newProperty(0, false, null);
  public static final Property passwordStrength = newProperty(0, BPasswordStrength.DEFAULT, null);

  public static BUserService getService() { return (BUserService)Sys.getService(TYPE); }

  public boolean getAbsoluteLogoffEnabled() { return getBoolean(absoluteLogoffEnabled); }
  public BPasswordStrength getPasswordStrength() { return (BPasswordStrength)get(passwordStrength); }

  /** The user of that name, or null. */
  public BUser getUser(String username)
  {
    for (BUser u : getChildren(BUser.class)) if (u.getUsername().equals(username)) return u;
    return null;
  }

  public BUser[] getUsers() { return getChildren(BUser.class); }

  public boolean canLogin(BUser user) { return user.getEnabled(); }

  /** Throws when the password is too weak. */
  public void checkPassword(String password) throws Exception { getPasswordStrength().checkPassword(password); }

  /** Password features (history, expiry) need a password configuration on the service. */
  public boolean canUsePasswordFeatures(BUser user)
  {
    return getChildren(com.tridium.user.BUserServicePasswordConfiguration.class).length > 0;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserService.class);
}
