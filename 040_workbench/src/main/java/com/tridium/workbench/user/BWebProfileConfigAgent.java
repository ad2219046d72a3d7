/*
 * Gives workbench managers a single column for the BWebProfileConfig mix-in, and limits the agent
 * to that exact mix-in type rather than its subtypes. Its Type is resolved by class name when the
 * class initializes, with a ClassNotFoundException rethrown as NoClassDefFoundError.
 */
package com.tridium.workbench.user;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BWebProfileConfig;
import javax.baja.workbench.mgr.BMixinMgrAgent;
import javax.baja.workbench.mgr.MgrColumn;

/**
 * BWebProfileConfigAgent provides the mgr columns for BWebProfileConfig.
 *
 */
@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "web:WebProfileConfig"))
public class BWebProfileConfigAgent
  extends BMixinMgrAgent
{


//////////////////////////////////////////////////////////////////
// Column
//////////////////////////////////////////////////////////////////

 public MgrColumn[] getColumns()
 {
   return cols;
 }

 /**
  * Apply this agent only to the exact mix-in type.
  */
 public boolean requireExactTypeMatch()
 {
   return true;
 }


//////////////////////////////////////////////////////////////////
// Misc static
//////////////////////////////////////////////////////////////////

  static Class classForName(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Built once per agent instance and returned as-is by getColumns, so every caller shares the
   * same array.
   */
  private MgrColumn[] cols =
    new MgrColumn[] { new MgrColumn.MixIn(BWebProfileConfig.TYPE) };

  public Type getType() { return TYPE; }

  /**
   * agentClass has no initializer, so the class cached here during static initialization stays
   * set.
   */
  public static final Type TYPE = Sys.loadType(BWebProfileConfigAgent.agentClass == null ? BWebProfileConfigAgent.agentClass = classForName("com.tridium.workbench.user.BWebProfileConfigAgent") : BWebProfileConfigAgent.agentClass);
  static Class agentClass;
}
