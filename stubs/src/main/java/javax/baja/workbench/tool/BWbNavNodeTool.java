// Stand-in for the framework's tool that is a place in the navigation tree.
package javax.baja.workbench.tool;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.BWbShell;

/**
 * Stand-in for the framework's tool that is a place in the navigation tree: invoking it shows its
 * ord ("tool:module:Type|slot:/"), whose view is the agent on the tool's type.
 */
public abstract class BWbNavNodeTool
  extends BWbTool
{
  public BOrd getNavOrd() { return BOrd.make("tool:" + getType() + "|slot:/"); }

  public CommandArtifact invoke(BWbShell shell) throws Exception
  {
    shell.hyperlink(getNavOrd());
    return null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbNavNodeTool.class);
}
