// Stand-in for the framework's wizard dialog.
package javax.baja.ui.wizard;

import com.tridium.ui.Screen;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

/**
 * Stand-in for the framework's wizard dialog: the model's step content, then [Back] [Next]
 * [Finish] [Cancel] (a disabled one shows in parentheses).
 */
public class BWizard
  extends BDialog
{
  public static final int BACK = 1;
  public static final int NEXT = 2;
  public static final int FINISH = 4;

  /** Shows the wizard until it is finished or cancelled. */
  public static void open(BWidget owner, WizardModel model)
  {
    BWizard w = new BWizard(owner, model);
    model.wizard = w;
    model.init();
    w.open();
  }

  BWizard(BWidget owner, WizardModel model)
  {
    super(owner, model.getTitle(), new BNullWidget(), 0);
    this.model = model;
  }

  public WizardModel getModel() { return model; }

  public void setNextEnabled(boolean b) { buttons = b ? buttons | NEXT : buttons & ~NEXT; }
  public void setBackEnabled(boolean b) { buttons = b ? buttons | BACK : buttons & ~BACK; }
  public void setFinishEnabled(boolean b) { buttons = b ? buttons | FINISH : buttons & ~FINISH; }
  public boolean isNextEnabled() { return (buttons & NEXT) != 0; }
  /**
   * Does nothing in this stub; in the framework it makes Next the dialog's default button.
   */
  public void setNextAsDefault() { }

  public void close() { close(OK); }

  public void paintText(Screen s)
  {
    s.line("== " + getTitle() + " ==");
    getContent().paintText(s);
    s.line(button(s, "Back", BACK, model::back) + " " + button(s, "Next", NEXT, model::next) + " "
      + button(s, "Finish", FINISH, () -> { if (model.finish()) close(OK); }) + " "
      + s.button("Cancel", () -> { if (model.cancel()) close(CANCEL); }));
  }

  private String button(Screen s, String label, int bit, Runnable r) { return (buttons & bit) != 0 ? s.button(label, r) : "(" + label + ")"; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWizard.class);

  private final WizardModel model;
  int buttons;
}
