// Stand-in for the framework's workbench tool.
package javax.baja.workbench.tool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.BWbShell;

/**
 * Stand-in for the framework's workbench tool: a command of the shell's Tools menu. Each tool type
 * has one instance, which "tool:module:Type" ords resolve to.
 */
public abstract class BWbTool
  extends BComponent
{
  /** The instance of the tool type named by a "tool:" ord's body. */
  public static BWbTool forType(String typeSpec)
  {
    Type t = Sys.getType(typeSpec);
    if (!t.is(TYPE)) throw new IllegalArgumentException("not a tool: " + typeSpec);
    return tools.computeIfAbsent(t, k -> (BWbTool)k.getInstance());
  }

  /** Runs the tool in the shell. */
  public CommandArtifact invoke(BWbShell shell) throws Exception { return null; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbTool.class);

  private static final Map<Type, BWbTool> tools = new ConcurrentHashMap<>();
}
