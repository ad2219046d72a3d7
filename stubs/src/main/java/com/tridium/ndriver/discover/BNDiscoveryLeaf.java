// Stand-in for the ndriver discovered object.
package com.tridium.ndriver.discover;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The component types it can be added as, the name of the new component and what it copies onto
 * it.
 */
public abstract class BNDiscoveryLeaf
  extends BComponent
  implements BINDiscoveryObject
{
  public abstract TypeInfo[] getValidDatabaseTypes();

  public abstract String getDiscoveryName();

  public abstract void updateTarget(BComponent target);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNDiscoveryLeaf.class);
}
