// Stand-in for the platform's service container: at start it keeps the services valid for this platform and loads their properties.
package com.tridium.platform;

import java.util.logging.Logger;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPlatformServiceContainer
  extends BComponent
{
  public void started() throws Exception
  {
    for (BPlatformService s : getChildren(BPlatformService.class))
    {
      if (s.isValidPlatform())
      {
        setFlags(s.getPropertyInParent(), s.getSlotFlags());
        s.checkPropertiesLoaded();
      }
      else
      {
        Logger.getLogger("platform").fine(s.getName() + " is not for this platform");
        remove(s);
      }
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPlatformServiceContainer.class);
}
