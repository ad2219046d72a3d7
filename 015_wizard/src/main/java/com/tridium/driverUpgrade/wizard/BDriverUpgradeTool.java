/*
 * Adds a workbench tool whose invoke builds a fresh UpgradeWizardModel from the shell and its
 * context, then opens the wizard on it.
 */
package com.tridium.driverUpgrade.wizard;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.wizard.BWizard;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.tool.BWbTool;

/**
 * BDriverUpgradeTool opens the driver upgrade wizard from the workbench's tools.
 */
@NiagaraType
public class BDriverUpgradeTool
  extends BWbTool
{
  public CommandArtifact invoke(BWbShell shell) throws Exception
  {
    BWizard.open(shell, new UpgradeWizardModel(shell, shell.getContext()));
    // No command artifact is returned.
    return null;
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDriverUpgradeTool.class);
}
