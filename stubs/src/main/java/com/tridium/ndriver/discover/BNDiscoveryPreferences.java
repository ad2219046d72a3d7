// Stand-in for the ndriver discovery preferences.
package com.tridium.ndriver.discover;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The settings of a discovery (asked in a dialog unless doNotAskAgain) and the type of the objects
 * it finds.
 */
public abstract class BNDiscoveryPreferences
  extends BStruct
{
  public static final Property doNotAskAgain = newProperty(0, false, null);

  public boolean getDoNotAskAgain() { return getBoolean(doNotAskAgain); }
  public void setDoNotAskAgain(boolean v) { setBoolean(doNotAskAgain, v, null); }

  public abstract Type getDiscoveryLeafType();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNDiscoveryPreferences.class);
}
