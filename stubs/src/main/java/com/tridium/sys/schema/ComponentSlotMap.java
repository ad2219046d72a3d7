// Stand-in for the host's slot table of a component.
package com.tridium.sys.schema;

import javax.baja.sys.BComponent;

/**
 * Stand-in for the host's slot table of a component. Components are in memory here, so the slots
 * of brokered (remote) properties are always loaded.
 */
public class ComponentSlotMap
{
  public ComponentSlotMap(BComponent c) { this.c = c; }

  public boolean isBrokerPropsLoaded() { return true; }

  public BComponent getComponent() { return c; }

  private final BComponent c;
}
