// Stand-in for the user service's password settings.
package com.tridium.user;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the user service's password settings: how many earlier passwords a user may not
 * reuse.
 */
public class BUserServicePasswordConfiguration
  extends BComponent
{
  public static final Property passwordHistoryLength = newProperty(0, 5, null);

  public int getPasswordHistoryLength() { return getInt(passwordHistoryLength); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserServicePasswordConfiguration.class);
}
