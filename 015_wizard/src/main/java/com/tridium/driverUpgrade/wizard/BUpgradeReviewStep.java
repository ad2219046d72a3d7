/*
 * Lists each of the model's upgrade strings as a label in a one-column grid. The list is rebuilt
 * on every enter, so it reflects the model at that moment.
 */
package com.tridium.driverUpgrade.wizard;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.pane.BGridPane;

/**
 * Shows the upgrades found (the model's upgrades) for review.
 */
@NiagaraType
public class BUpgradeReviewStep
  extends BUpgradeWizardStep
{
  public BUpgradeReviewStep(UpgradeWizardModel wizardModel)
  {
    super(wizardModel);
    setContent(list);
  }

  public String getStepName() { return "review"; }

  public String getSectionName() { return "review"; }

  public void enter()
  {
    // Clearing first stops a second entry from adding duplicate labels below the old ones.
    list.removeAll();
    for (String u : getWizardModel().upgrades) list.add(null, new BLabel(u));
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUpgradeReviewStep.class);

  private final BGridPane list = new BGridPane(1);
}
