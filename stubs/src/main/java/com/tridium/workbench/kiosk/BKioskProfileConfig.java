// Stand-in for a user's kiosk profile (a mix-in of the user).
package com.tridium.workbench.kiosk;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIMixIn;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BKioskProfileConfig
  extends BComponent
  implements BIMixIn
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKioskProfileConfig.class);
}
