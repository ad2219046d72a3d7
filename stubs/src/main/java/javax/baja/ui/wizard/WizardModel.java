// Stand-in for the framework's steps of a wizard.
package javax.baja.ui.wizard;

import javax.baja.gx.Size;
import javax.baja.ui.BWidget;

/**
 * Stand-in for the framework's steps of a wizard: init shows the first, back/next move, finish and
 * cancel end it (true closes the wizard). update shows a step's content and which of the Back (1),
 * Next (2) and Finish (4) buttons are enabled.
 */
public abstract class WizardModel
{
  public BWizard getWizard() { return wizard; }

  public String getTitle() { return ""; }

  public Size getPreferredSizeOfSteps() { return new Size(400, 400); }

  public abstract void init();
  public void back() { }
  public void next() { }
  public boolean finish() { return true; }
  public boolean cancel() { return true; }

  /** Enables the buttons (Back 1, Next 2, Finish 4) of the step shown. */
  public void update(int buttons) { wizard.buttons = buttons; }

  public void update(BWidget content, int buttons)
  {
    wizard.setContent(content);
    wizard.buttons = buttons;
  }

  BWizard wizard;
}
