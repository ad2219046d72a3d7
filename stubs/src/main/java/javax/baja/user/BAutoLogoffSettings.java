// Stand-in for the framework's automatic log-off settings of a user.
package javax.baja.user;

import javax.baja.sys.BRelTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAutoLogoffSettings
  extends BStruct
{
  public static final Property autoLogoffEnabled = newProperty(0, true, null);
  public static final Property useDefaultAutoLogoffPeriod = newProperty(0, true, null);
  public static final Property autoLogoffPeriod = newProperty(0, BRelTime.makeMinutes(15), null);
  public static final Property absoluteLogoffEnabled = newProperty(0, false, null);

  public boolean getAutoLogoffEnabled() { return getBoolean(autoLogoffEnabled); }
  public boolean getUseDefaultAutoLogoffPeriod() { return getBoolean(useDefaultAutoLogoffPeriod); }
  public BRelTime getAutoLogoffPeriod() { return (BRelTime)get(autoLogoffPeriod); }
  public boolean getAbsoluteLogoffEnabled() { return getBoolean(absoluteLogoffEnabled); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAutoLogoffSettings.class);
}
