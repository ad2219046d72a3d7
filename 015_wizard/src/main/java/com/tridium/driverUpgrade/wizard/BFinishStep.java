/*
 * Shows a single lexicon label as the final step and keeps the base step's enter, exit and mode
 * behaviour.
 */
package com.tridium.driverUpgrade.wizard;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;

/**
 * The last step: Finish ends the wizard.
 */
@NiagaraType
public class BFinishStep
  extends BUpgradeWizardStep
{
  public BFinishStep(UpgradeWizardModel wizardModel)
  {
    super(wizardModel);
    setContent(new BLabel(LEX.getText("UpgradeWizard.finish.description")));
  }

  /**
   * Also keys the title lexicon entry UpgradeWizard.finish.title through the base paintText.
   */
  public String getStepName() { return "finish"; }

  public String getSectionName() { return "finish"; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFinishStep.class);
}
