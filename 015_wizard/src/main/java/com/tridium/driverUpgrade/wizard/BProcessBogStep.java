/*
 * Shows a single lexicon description label for the processing step and keeps the base step's
 * enter, exit and mode behaviour.
 */
package com.tridium.driverUpgrade.wizard;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;

/**
 * Processes the station database (the model's bogFile) for the upgrades.
 */
@NiagaraType
public class BProcessBogStep
  extends BUpgradeWizardStep
{
  public BProcessBogStep(UpgradeWizardModel wizardModel)
  {
    super(wizardModel);
    setContent(new BLabel(LEX.getText("UpgradeWizard.process.description")));
  }

  /**
   * Also keys the title lexicon entry UpgradeWizard.process.title through the base paintText.
   */
  public String getStepName() { return "process"; }

  public String getSectionName() { return "process"; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProcessBogStep.class);
}
