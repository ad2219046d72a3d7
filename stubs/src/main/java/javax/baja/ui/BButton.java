// Stand-in for the framework's push button.
package javax.baja.ui;

import com.tridium.ui.Screen;

import javax.baja.gx.BImage;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * "press LABEL" fires actionPerformed and runs its command.
 */
public class BButton
  extends BAbstractButton
{
  public BButton() { }
  public BButton(String text) { setText(text); }
  public BButton(BImage image) { setImage(image); }
  public BButton(BImage image, String text) { setImage(image); setText(text); }
  public BButton(Command cmd) { this(cmd, true, true); }
  /**
   * This stub ignores useLabel and always passes true, so a command with a label always replaces
   * the text; the framework's button honours the flag.
   */
  public BButton(Command cmd, boolean useLabel, boolean useIcon) { setCommand(cmd, true, useIcon); }

  public void paintText(Screen s) { s.line(isEnabled() ? s.button(label(), this::press) : "(" + label() + ")"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BButton.class);
}
