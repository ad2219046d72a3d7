// Stand-in for the framework's user service: the station's users are its BUser children.
package javax.baja.user;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUserService
  extends BAbstractService
{
  public BUser getUser(String username)
  {
    for (BUser u : getUsers()) if (u.getUsername().equals(username)) return u;
    return null;
  }

  public BUser[] getUsers() { return getChildren(BUser.class); }

  public boolean canLogin(BUser user) { return user.getEnabled(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserService.class);
}
