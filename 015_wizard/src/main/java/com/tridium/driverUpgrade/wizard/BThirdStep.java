/*
 * Shows a single lexicon description label and keeps the base step's enter, exit and mode
 * behaviour.
 */
package com.tridium.driverUpgrade.wizard;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;

/**
 * The third step of the wizard, between the connections and connecting.
 */
@NiagaraType
public class BThirdStep
  extends BUpgradeWizardStep
{
  public BThirdStep(UpgradeWizardModel wizardModel)
  {
    super(wizardModel);
    setContent(new BLabel(LEX.getText("UpgradeWizard.third.description")));
  }

  /**
   * Also keys the title lexicon entry UpgradeWizard.third.title through the base paintText.
   */
  public String getStepName() { return "third"; }

  public String getSectionName() { return "third"; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BThirdStep.class);
}
