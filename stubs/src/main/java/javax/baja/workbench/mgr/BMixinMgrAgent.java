// Stand-in for the framework's manager agent on a mix-in type.
package javax.baja.workbench.mgr;

import javax.baja.agent.BIAgent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's agent on a mix-in type that adds columns to managers whose rows
 * hold that mix-in.
 */
/**
 * It adds columns to managers whose rows hold that mix-in.
 */
public abstract class BMixinMgrAgent
  extends BObject
  implements BIAgent
{
  public abstract MgrColumn[] getColumns();

  /** True when the agent serves its mix-in type only, not subtypes. */
  public boolean requireExactTypeMatch() { return false; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMixinMgrAgent.class);
}
