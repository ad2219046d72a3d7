// Stand-in for the framework's one-line text field; "type N TEXT" sets its text and fires
// textModified and actionPerformed.
package javax.baja.ui;

import com.tridium.ui.Screen;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

public class BTextField
  extends BWidget
{
  public static final Property text = newProperty(0, "", null);
  public static final Property editable = newProperty(0, true, null);
  public static final Topic textModified = newTopic(0);
  public static final Topic actionPerformed = newTopic(0);

  public BTextField() { }
  public BTextField(String text) { setText(text); }
  public BTextField(String text, int visibleColumns) { setText(text); }

  public String getText() { return getString(text); }
  public void setText(String v) { setString(text, v == null ? "" : v, null); }
  public boolean isEditable() { return getBoolean(editable); }
  public void setEditable(boolean v) { setBoolean(editable, v, null); }

  /** What typing the text does. */
  public void typed(String v)
  {
    if (!isEnabled() || !isEditable()) throw new IllegalStateException("field is not editable");
    setText(v);
    fire(textModified, null, null);
    fire(actionPerformed, null, null);
  }

  public void paintText(Screen s)
  {
    int n = s.field(this::typed);
    s.line(n + ": " + (getName() == null ? "text" : getName()) + "=" + getText());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextField.class);
}
