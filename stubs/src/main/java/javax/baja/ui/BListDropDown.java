// Stand-in for the framework's drop-down of list items.
package javax.baja.ui;

import com.tridium.ui.Screen;

import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.list.BList;

/**
 * Stand-in for the framework's drop-down of list items, shown as "N: name=selected {a | *b}" (a
 * long list as "{600 items}"); "pick N ITEM" selects an item and fires valueModified and
 * listActionPerformed.
 */
public class BListDropDown
  extends BDropDown
{
  public static final Topic listActionPerformed = newTopic(0);

  public BListDropDown() { }

  public BList getList() { return list; }

  public Object getSelectedItem() { return list.getSelectedItem(); }
  public int getSelectedIndex() { return list.getSelectedIndex(); }
  public void setSelectedIndex(int i) { list.setSelectedIndex(i); }
  public void setSelectedItem(Object item) { list.setSelectedItem(item); }

  public void pick(String text)
  {
    if (!isDropDownEnabled()) throw new IllegalStateException("drop-down is disabled");
    int i = list.find(text);
    if (i < 0) throw new IllegalArgumentException("no item " + text);
    list.setSelectedIndex(i);
    fireValueModified();
    fire(listActionPerformed, new BWidgetEvent(BWidgetEvent.ACTION_PERFORMED, this), null);
  }

  /** The list's action: the drop-down fires valueModified and listActionPerformed. */
  public void doListActionPerformed()
  {
    fireValueModified();
    fire(listActionPerformed, new BWidgetEvent(BWidgetEvent.ACTION_PERFORMED, this), null);
  }

  public void paintText(Screen s)
  {
    int n = isDropDownEnabled() ? s.pick(this::pick) : 0;
    int sel = list.getSelectedIndex();
    String name = textName() == null ? "" : textName() + "=";
    String items = list.getItemCount() > MAX_SHOWN ? list.getItemCount() + " items" : list.itemsText();
    s.line((n > 0 ? n + ": " : "-: ") + name + (sel < 0 ? "" : list.itemText(sel)) + " {" + items + "}");
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BListDropDown.class);

  /** Longer lists show their count only (any item can be picked). */
  static final int MAX_SHOWN = 40;

  private final BList list = new BList();
}
