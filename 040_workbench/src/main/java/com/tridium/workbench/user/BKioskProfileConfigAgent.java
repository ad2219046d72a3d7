/*
 * Registered as the agent for workbench:KioskProfileConfig. It gives the mixin manager one column
 * that shows each row's BKioskProfileConfig mixin.
 */
package com.tridium.workbench.user;

import com.tridium.workbench.kiosk.BKioskProfileConfig;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.BMixinMgrAgent;
import javax.baja.workbench.mgr.MgrColumn;

@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "workbench:KioskProfileConfig"))
public class BKioskProfileConfigAgent extends BMixinMgrAgent
{
  /**
   * Returns the same one-element array on each call, holding a MixIn column for
   * BKioskProfileConfig.
   */
  public MgrColumn[] getColumns() { return cols; }
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////  
 
  public Type getType() { return TYPE; }
  /**
   * Uses the cached class when it is set, and otherwise loads it by name and stores it.
   */
  public static final Type TYPE = Sys.loadType(BKioskProfileConfigAgent.kioskProfileConfigAgentClass == null ? ( kioskProfileConfigAgentClass = loadClass("com.tridium.workbench.user.BKioskProfileConfigAgent")) : BKioskProfileConfigAgent.kioskProfileConfigAgentClass);
  /**
   * A missing class is rethrown as NoClassDefFoundError with the same message.
   */
  static Class loadClass(String name) { try { return Class.forName(name); } catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}} 

  
////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////


  private MgrColumn[] cols = new MgrColumn[] {new MgrColumn.MixIn(BKioskProfileConfig.TYPE)};
  /**
   * Caches the class that the TYPE initializer sets.
   */
  static Class kioskProfileConfigAgentClass;
}
