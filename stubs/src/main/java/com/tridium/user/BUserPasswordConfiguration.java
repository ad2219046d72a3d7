// Stand-in for a user's password settings.
package com.tridium.user;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for a user's password settings (a mix-in child of the user): reset at next login, the
 * expiration and the history of earlier passwords.
 */
public class BUserPasswordConfiguration
  extends BComponent
  implements javax.baja.sys.BIMixIn
{
  public static final Property forceResetAtNextLogin = newProperty(0, false, null);
  public static final Property expiration = newProperty(0, BAbsTime.NULL, javax.baja.sys.BFacets.make("fieldEditor", "wbutil:ExpirationFE"));
  public static final Property passwordHistory = newProperty(0, BPasswordHistory.DEFAULT, null);

  public boolean getForceResetAtNextLogin() { return getBoolean(forceResetAtNextLogin); }
  public BAbsTime getExpiration() { return (BAbsTime)get(expiration); }
  public BPasswordHistory getPasswordHistory() { return (BPasswordHistory)get(passwordHistory); }
  public void setPasswordHistory(BPasswordHistory v) { set(passwordHistory, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserPasswordConfiguration.class);
}
