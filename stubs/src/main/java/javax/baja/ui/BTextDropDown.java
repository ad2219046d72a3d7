// Stand-in for the framework's text field with a drop-down of suggestions.
package javax.baja.ui;

import com.tridium.ui.Screen;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.list.BList;

/**
 * Stand-in for the framework's text field with a drop-down of suggestions, shown as the field "N:
 * name=text" and its items "M: {a | b}"; "pick M ITEM" copies an item into the field.
 */
public class BTextDropDown
  extends BDropDown
{
  public BTextDropDown() { this("", 20, true); }

  public BTextDropDown(String text, int columns, boolean editable)
  {
    editor = makeEditor();
    editor.setText(text);
    editor.setEditable(editable);
    add("editor", editor);
  }

  /** The field of the drop-down. */
  protected BTextField makeEditor() { return new BTextField(); }

  public BTextField getEditor() { return editor; }
  public BList getList() { return list; }
  public String getText() { return editor.getText(); }
  public void setText(String t) { editor.setText(t); }

  public void pick(String item)
  {
    if (!isDropDownEnabled()) throw new IllegalStateException("drop-down is disabled");
    int i = list.find(item);
    if (i < 0) throw new IllegalArgumentException("no item " + item);
    list.setSelectedIndex(i);
    editor.setText(list.itemText(i));
    fire(valueModified, new BWidgetEvent(BWidgetEvent.MODIFIED, this), null);
    editor.fire(javax.baja.ui.text.BTextEditor.textModified, new BWidgetEvent(BWidgetEvent.MODIFIED, editor), null);
  }

  public void paintText(Screen s)
  {
    editor.paintText(s);
    if (list.getItemCount() > 0)
      s.line((isDropDownEnabled() ? s.pick(this::pick) + ": " : "-: ") + "{" + list.itemsText() + "}");
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextDropDown.class);

  private final BTextField editor;
  private final BList list = new BList();
}
