// Stand-in for the host's settings of a station template.
package com.tridium.template;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the host's settings of a station template: a child of the template's root whose
 * dynamic properties the new station wizard asks for.
 */
public class BTemplateConfig
  extends BComponent
{
  /** The root's template config (an empty one when it has none). */
  public static BTemplateConfig getConfigForRoot(BComponent root)
  {
    BTemplateConfig[] c = root.getChildren(BTemplateConfig.class);
    return c.length > 0 ? c[0] : new BTemplateConfig();
  }

  public static void removeConfigFromRoot(BComponent root)
  {
    for (BTemplateConfig c : root.getChildren(BTemplateConfig.class)) root.remove(c.getPropertyInParent());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTemplateConfig.class);
}
