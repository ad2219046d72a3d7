// Stand-in for the framework's profile of workbench shells run from a browser.
package javax.baja.workbench.web;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbProfile;

public class BWbWebProfile
  extends BWbProfile
{
  public static final Property webStartAddressBar = newProperty(0, true, null);
  public static final Property webStartStatusBar = newProperty(0, true, null);

  public boolean hasWebStartAddressBar() { return getBoolean(webStartAddressBar); }
  public boolean hasWebStartStatusBar() { return getBoolean(webStartStatusBar); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbWebProfile.class);
}
