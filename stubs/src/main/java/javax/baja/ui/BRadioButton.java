// Stand-in for the framework's radio button, shown as "N: (*) label"; "check N" selects it.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRadioButton
  extends BCheckBox
{
  public BRadioButton() { this(""); }
  public BRadioButton(String text) { super(text); }
  public BRadioButton(ToggleCommand cmd) { super(cmd); }

  /** A radio button of the group: its command is owned by the button. */
  public BRadioButton(ToggleCommandGroup group, String text)
  {
    setCommand(new ToggleCommand(this, text), true, true);
    group.add(getToggleCommand());
  }

  String mark(boolean on) { return on ? "(*)" : "( )"; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRadioButton.class);
}
