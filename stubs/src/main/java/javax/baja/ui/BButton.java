// Stand-in for the framework's push button; "press LABEL" fires actionPerformed and runs its
// command.
package javax.baja.ui;

import com.tridium.ui.Screen;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

public class BButton
  extends BWidget
{
  public static final Property text = newProperty(0, "", null);
  public static final Topic actionPerformed = newTopic(0);

  public BButton() { }
  public BButton(String text) { setText(text); }
  public BButton(Command cmd) { this.command = cmd; setText(cmd.getLabel()); }

  public String getText() { return getString(text); }
  public void setText(String v) { setString(text, v, null); }
  public Command getCommand() { return command; }

  /** A press: the command runs and actionPerformed fires. */
  public void press()
  {
    if (!isEnabled() || (command != null && !command.isEnabled())) return;
    if (command != null) command.invoke();
    fire(actionPerformed, null, null);
  }

  public void paintText(Screen s) { s.line(s.button(getText(), this::press)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BButton.class);

  private Command command;
}
