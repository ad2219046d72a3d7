/*
 * Registers a Workbench nav node tool type that adds no behaviour beyond what BWbNavNodeTool
 * provides. Its only members are a no-argument constructor and its Type registration.
 */
package com.tridium.workbench.tools;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.tool.BWbNavNodeTool;

public class BResourceEstimatorTool
  extends BWbNavNodeTool
{

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////


  public BResourceEstimatorTool()
  {
    // Does nothing beyond the superclass constructor; it exists so the type can be created with no
    // arguments.
    super();
  }

  public Type getType() { return TYPE; }

  /**
   * The Class object is resolved by name on first use and cached in bResourceEstimatorToolClass.
   */
  public static final Type TYPE = Sys.loadType(BResourceEstimatorTool.bResourceEstimatorToolClass == null ? (BResourceEstimatorTool.bResourceEstimatorToolClass = loadClass("com.tridium.workbench.tools.BResourceEstimatorTool")) : BResourceEstimatorTool.bResourceEstimatorToolClass);
  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, so a wrong class name fails during
   * static initialisation.
   */
  static Class loadClass(String classname)
  {
    try
    {
      return Class.forName(classname);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  static Class bResourceEstimatorToolClass;

}
