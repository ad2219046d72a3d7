// Stand-in for the framework's dialog window.
package javax.baja.ui;

import com.tridium.ui.Screen;
import com.tridium.ui.TextUi;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.pane.BGridPane;

/**
 * Opening one is modal: it prints itself and reads the typed commands until one of its buttons
 * closes it, and answers that button.
 */
public class BDialog
  extends BWidgetShell
{
  public static final int OK = 0x01;
  public static final int CANCEL = 0x02;
  public static final int YES = 0x04;
  public static final int NO = 0x08;
  public static final int OK_CANCEL = OK | CANCEL;
  public static final int YES_NO = YES | NO;
  public static final int YES_NO_CANCEL = YES | NO | CANCEL;

  public static final String TITLE_ERROR = "Error";
  public static final String TITLE_CONFIRM = "Confirm";
  public static final String TITLE_MESSAGE = "Message";
  public static final Object QUESTION_ICON = "question";
  public static final Object WARNING_ICON = "warning";

  public BDialog() { this(null, "", new BNullWidget(), OK); }

  public BDialog(BWidget owner, String title, BWidget content, int buttons)
  {
    this.owner = owner;
    this.title = title;
    this.buttons = buttons;
    setContent(content);
  }

  /** A dialog whose own buttons close it (it shows no standard buttons). */
  public BDialog(BWidget owner, String title, boolean modal) { this(owner, title, new BNullWidget(), 0); }

  public BWidget getOwner() { return owner; }

  /**
   * Does nothing in this stub, whereas the framework uses this setting to decide whether the user
   * may resize the dialog window.
   */
  public void setResizable(boolean resizable) { }

  /**
   * Does nothing in this stub, whereas the framework sizes the dialog window to fit its content's
   * preferred size.
   */
  public void setScreenSizeToPreferredSize() { }

  /** The window is closing. */
  public void windowClosing(javax.baja.ui.event.BWindowEvent event) { }

  public String getTitle() { return title; }

  public void setTitle(String title) { this.title = title; }

  /** Shows the dialog until a button closes it; answers that button (CANCEL when input ends). */
  public int open()
  {
    closed = false;
    result = CANCEL;
    TextUi.run(this, () -> closed);
    closed = true;
    return result;
  }

  /** Shows the dialog without waiting for it: it prints itself and stays open until closed. */
  public void show()
  {
    closed = false;
    TextUi.show(this);
  }

  /** The button that closed the dialog last. */
  public int getResult() { return result; }

  /**
   * Does nothing in this stub, whereas the framework positions the dialog centred over its owner.
   */
  public void setBoundsCenteredOnOwner() { }

  public void close() { close(CANCEL); }

  public void close(int result) { this.result = result; closed = true; }

  public boolean isOpen() { return !closed; }

  public void paintText(Screen s)
  {
    super.paintText(s);
    StringBuilder row = new StringBuilder();
    String[] names = { "OK", "Cancel", "Yes", "No" };
    int[] codes = { OK, YES, NO, CANCEL };
    for (int code : codes)
      if ((buttons & code) != 0)
      {
        String label = names[Integer.numberOfTrailingZeros(code)];
        row.append(row.length() > 0 ? " " : "").append(s.button(label, () -> close(code)));
      }
    if (row.length() > 0) s.line(row.toString());
  }

////////////////////////////////////////////////////////////////
// Standard dialogs
////////////////////////////////////////////////////////////////

  public static int open(BWidget owner, String title, BWidget content, int buttons)
  {
    return new BDialog(owner, title, content, buttons).open();
  }

  public static int open(BWidget owner, String title, Object message, int buttons)
  {
    return open(owner, title, message instanceof BWidget ? (BWidget)message : new BLabel(text(message)), buttons);
  }

  /** Asks for a text; null when cancelled. */
  public static String prompt(BWidget owner, String label, String def, int columns)
  {
    BGridPane pane = new BGridPane(1);
    pane.add(null, new BLabel(label));
    BTextField field = new BTextField(def, columns);
    pane.add("value", field);
    return open(owner, label, pane, OK_CANCEL) == OK ? field.getText() : null;
  }

  /** A message with an icon and details (neither shown here). */
  public static int open(BWidget owner, String title, Object message, int buttons, Object icon, String details) { return open(owner, title, message, buttons); }

  public static int message(BWidget owner, String title, Object message) { return open(owner, title, message, OK); }

  public static int info(BWidget owner, String title, Object message) { return open(owner, title, message, OK); }

  public static int info(BWidget owner, Object message) { return open(owner, TITLE_MESSAGE, message, OK); }

  public static int confirm(BWidget owner, String title, Object message) { return open(owner, title, message, YES_NO); }

  public static int confirm(BWidget owner, Object message) { return open(owner, TITLE_CONFIRM, message, YES_NO); }

  public static int confirm(BWidget owner, String title, Object message, int buttons) { return open(owner, title, message, buttons); }

  public static int error(BWidget owner, Object message) { return error(owner, TITLE_ERROR, message, null); }

  public static int error(BWidget owner, String title, Object message) { return error(owner, title, message, null); }

  public static int error(BWidget owner, String title, Object message, Throwable cause)
  {
    String text = text(message) + (cause == null || cause == message ? "" : "\n" + cause);
    return open(owner, title, text, OK);
  }

  private static String text(Object message)
  {
    return String.valueOf(message);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDialog.class);

  private final BWidget owner;
  private String title;
  private final int buttons;
  private volatile boolean closed = true;
  private int result = CANCEL;
}
