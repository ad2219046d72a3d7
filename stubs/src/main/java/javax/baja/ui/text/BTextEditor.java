// Stand-in for the framework's text editor.
package javax.baja.ui.text;

import com.tridium.ui.Screen;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;

/**
 * Stand-in for the framework's text editor, shown as "N: name=text"; "type N TEXT" replaces its
 * text (when its controller accepts it) and fires textModified and actionPerformed.
 */
public class BTextEditor
  extends BWidget
{
  public static final Property text = newProperty(0, "", null);
  public static final Property editable = newProperty(0, true, null);
  public static final Topic textModified = newTopic(0);
  public static final Topic actionPerformed = newTopic(0);
  public static final Topic focusEvent = newTopic(0);
  public static final Topic keyEvent = newTopic(0);
  public static final Topic mouseEvent = newTopic(0);

  public BTextEditor() { }
  public BTextEditor(String text) { setText(text); }
  public BTextEditor(String text, boolean editable) { setText(text); setEditable(editable); }

  public String getText() { return getString(text); }
  public void setText(String v)
  {
    setString(text, v == null ? "" : v, null);
    if (model != null) model.changed();
  }
  public boolean isEditable() { return getBoolean(editable); }
  public void setEditable(boolean v) { setBoolean(editable, v, null); }

  public TextModel getModel() { return model; }
  public void setModel(TextModel m) { model = m; }
  public TextController getController() { return controller; }
  public void setController(TextController c) { controller = c == null ? new TextController() : c; }
  public TextRenderer getRenderer() { return renderer; }
  /**
   * The argument is ignored in this stub, so copying is never blocked, while the framework's
   * editor uses it to allow or forbid copying its text.
   */
  public void setAllowCopying(boolean allow) { }
  public void setRenderer(TextRenderer r) { renderer = r; }

  /** What typing the text does: the field gains the focus, takes the text and fires a key event. */
  public void typed(String v)
  {
    if (!isEnabled() || !isEditable()) throw new IllegalStateException("field is not editable");
    if (!controller.accept(v)) throw new IllegalArgumentException("text refused: " + v);
    fire(focusEvent, new javax.baja.ui.event.BFocusEvent(javax.baja.ui.event.BFocusEvent.FOCUS_GAINED, this, false), null);
    setText(v);
    fire(textModified, new BWidgetEvent(BWidgetEvent.MODIFIED, this), null);
    fire(keyEvent, new javax.baja.ui.event.BKeyEvent(javax.baja.ui.event.BKeyEvent.KEY_RELEASED, this, 0, 0, '\n'), null);
    fire(actionPerformed, new BWidgetEvent(BWidgetEvent.ACTION_PERFORMED, this), null);
  }

  /** The name shown before the text. */
  protected String fieldName()
  {
    String n = textName();
    return n == null ? "text" : n;
  }

  public void paintText(Screen s)
  {
    boolean open = isEnabled() && isEditable();
    String n = open ? String.valueOf(s.field(this::typed)) : "-";
    s.line(n + ": " + fieldName() + "=" + renderer.paintedText(getText()));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextEditor.class);

  private TextModel model;
  private TextController controller = new TextController();
  private TextRenderer renderer = new TextRenderer();
}
