package com.tridium.driverUpgrade.wizard;

import com.tridium.ui.Screen;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.util.Lexicon;

/**
 * BUpgradeWizardStep is one step of the driver upgrade wizard: its content, its place in the
 * chain of steps and its part in moving through the wizard (exit directions: 1 back, 2 next,
 * 4 finish; modes: the buttons Back 1, Next 2 and Finish 4 it enables).
 */
@NiagaraType
public abstract class BUpgradeWizardStep
  extends BWidget
{
  public static final Property content = newProperty(0, new BNullWidget(), null);

  protected BUpgradeWizardStep(UpgradeWizardModel wizardModel)
  {
    this.wizardModel = wizardModel;
  }

  public UpgradeWizardModel getWizardModel() { return wizardModel; }

  public void setContent(BWidget w) { set(content, w, null); }

  /**
   * Chains the step that comes after this one.
   */
  public void setStepAfterSection(BUpgradeWizardStep next)
  {
    nextStep = next;
    next.priorStep = this;
  }

  public boolean isSkipped() { return false; }

  public boolean checkNext() { return true; }

  public boolean checkBack() { return true; }

  /**
   * The step is shown.
   */
  public void enter() { }

  /**
   * The step is left in the direction; false keeps it.
   */
  public boolean exit(int direction) { return true; }

  /**
   * Back when a step comes before, Next when one comes after, else Finish.
   */
  public int getMode() { return (priorStep != null ? 1 : 0) | (nextStep != null ? 2 : 4); }

  public boolean showCancelPrompt() { return true; }

  /**
   * The wizard is cancelled on this step.
   */
  public boolean cancel()
  {
    getWizardModel().canceled = true;
    return true;
  }

  public abstract String getStepName();

  public abstract String getSectionName();

  public void paintText(Screen s)
  {
    s.line(LEX.getText("UpgradeWizard." + getStepName() + ".title"));
    super.paintText(s);
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUpgradeWizardStep.class);

  public static final Lexicon LEX = UpgradeWizardModel.LEX;

  private final UpgradeWizardModel wizardModel;
  BUpgradeWizardStep nextStep;
  BUpgradeWizardStep priorStep;
}
