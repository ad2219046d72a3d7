/*
 * Registered as the agent for web:MobileWebProfileConfig. It gives the mixin manager one column
 * showing the BMobileWebProfileConfig mixin, and requests an exact type match, which the kiosk
 * agent leaves at its inherited behaviour.
 */
package com.tridium.workbench.user;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.mobile.BMobileWebProfileConfig;
import javax.baja.workbench.mgr.BMixinMgrAgent;
import javax.baja.workbench.mgr.MgrColumn;

@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "web:MobileWebProfileConfig"))
public class BMobileWebProfileConfigAgent extends BMixinMgrAgent
{
  /**
   * Returns the same one-element array on each call.
   */
  public MgrColumn[] getColumns() { return cols; }

  /**
   * Returns true to ask the base agent for an exact type match.
   */
  public boolean requireExactTypeMatch() { return true; }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  /**
   * Uses the cached class when it is set, and otherwise loads it by name and stores it.
   */
  public static final Type TYPE = Sys.loadType(BMobileWebProfileConfigAgent.mobileWebProfileConfigAgentClass == null ? ( mobileWebProfileConfigAgentClass = loadClass("com.tridium.workbench.user.BMobileWebProfileConfigAgent")) : BMobileWebProfileConfigAgent.mobileWebProfileConfigAgentClass);
  /**
   * A missing class is rethrown as NoClassDefFoundError with the same message.
   */
  static Class loadClass(String name) { try { return Class.forName(name); } catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}} 

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
  
  private MgrColumn[] cols = new MgrColumn[] {new MgrColumn.MixIn(BMobileWebProfileConfig.TYPE)}; 
  /**
   * Caches the class that the TYPE initializer sets.
   */
  static Class mobileWebProfileConfigAgentClass;
}
