// Stand-in for the host's registry entry of an installed module (its palette, its description).
package com.tridium.sys.registry;

import javax.baja.registry.ModuleInfo;

public class NModuleInfo
  implements ModuleInfo
{
  public NModuleInfo(String name) { this.name = name; }

  public String getModuleName() { return name; }

  /** No module manifests are shipped: a module has no description. */
  public String getDescription() { return ""; }

  public boolean hasPalette() { return NModuleInfo.class.getClassLoader().getResource(name + "/module.palette") != null; }

  public String toString() { return name; }

  private final String name;
}
