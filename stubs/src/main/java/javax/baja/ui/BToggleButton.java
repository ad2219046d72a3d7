// Stand-in for the framework's button that stays pressed.
package javax.baja.ui;

import com.tridium.ui.Screen;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's button that stays pressed: it shows and flips the selected state of
 * its toggle command; "check N" presses it.
 */
public class BToggleButton
  extends BAbstractButton
{
  /** The state as a property, so links can follow it. */
  public static final Property selected = newProperty(0, false, null);

  public BToggleButton() { this(""); }
  public BToggleButton(String text) { this(new ToggleCommand(null, text)); setText(text); }
  public BToggleButton(ToggleCommand cmd) { setCommand(cmd, true, true); }

  public ToggleCommand getToggleCommand() { return (ToggleCommand)getCommand(); }

  public boolean isSelected() { return getToggleCommand().isSelected(); }
  public boolean getSelected() { return isSelected(); }

  /** Sets the state shown, without the command's reaction to a press. */
  public void setSelected(boolean v) { getToggleCommand().state(v); setBoolean(selected, v, null); }

  public void press()
  {
    super.press();
    setBoolean(selected, isSelected(), null);
  }

  public void paintText(Screen s)
  {
    String box = mark(isSelected());
    s.line((isEnabled() ? s.check(this::press) + ": " : "-: ") + box + " " + label());
  }

  String mark(boolean on) { return on ? "[x]" : "[ ]"; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BToggleButton.class);
}
