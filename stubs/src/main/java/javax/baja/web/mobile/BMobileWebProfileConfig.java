// Stand-in for a user's profile of the mobile web UI (a mix-in of the user).
package javax.baja.web.mobile;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIMixIn;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BMobileWebProfileConfig
  extends BComponent
  implements BIMixIn
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMobileWebProfileConfig.class);
}
