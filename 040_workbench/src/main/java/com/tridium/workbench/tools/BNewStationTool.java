/*
 * Adds a Workbench tool that opens the new-station wizard on the invoking shell. Because invoke
 * casts the shell to BNiagaraWbShell, any other shell type causes a ClassCastException.
 */
package com.tridium.workbench.tools;

import com.tridium.workbench.shell.BNiagaraWbShell;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.tool.BWbTool;

public class BNewStationTool
  extends BWbTool
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//// BEGIN AUTO TYPE INFO ////

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BNewStationTool.bNewStationToolClass == null ? (BNewStationTool.bNewStationToolClass = loadClass("com.tridium.workbench.tools.BNewStationTool")) : BNewStationTool.bNewStationToolClass);

//// END AUTO TYPE INFO ////
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public CommandArtifact invoke(BWbShell shell) throws Exception
  {
    // Returning null gives the caller no command artifact for this action.
    NewStationWizard.open((BNiagaraWbShell)shell);
    return null;
  }


  /**
   * Converts a missing class into NoClassDefFoundError, so a bad name fails while TYPE is being
   * initialised.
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
  static Class bNewStationToolClass;

}
