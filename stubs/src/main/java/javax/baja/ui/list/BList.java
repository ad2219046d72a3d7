// Stand-in for the framework's list of items.
package javax.baja.ui.list;

import com.tridium.ui.Screen;

import java.util.ArrayList;
import java.util.List;

import javax.baja.gx.BImage;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;

/**
 * Stand-in for the framework's list of items, shown as "N: list {a | *b | c}" (* marks the
 * selected items); "pick N ITEM" selects the item with that text (or that index).
 */
public class BList
  extends BWidget
{
  public static final Topic selectionModified = newTopic(0);
  public static final Topic actionPerformed = newTopic(0);

  public BList() { }

  public BList(ListModel model) { setModel(model); }

  public ListModel getModel() { return model; }
  public void setModel(ListModel m) { model = m; selection.deselectAll(); }

  public ListSelection getSelection() { return selection; }

  public ListRenderer getRenderer() { return renderer; }
  public void setRenderer(ListRenderer r) { renderer = r; }

  public boolean isMultipleSelection() { return multiple; }
  public void setMultipleSelection(boolean m) { multiple = m; }

  public void addItem(Object item) { addItem(null, item); }

  public void addItem(BImage icon, Object item)
  {
    if (!(model instanceof Items)) model = new Items();
    ((Items)model).items.add(item);
    ((Items)model).icons.add(icon);
  }

  public void removeAllItems() { model = new Items(); selection.deselectAll(); }

  /** Removes the item (a list of its own items); the selection follows the items after it. */
  public void removeItem(Object item)
  {
    int i = indexOfItem(item);
    if (i < 0 || !(model instanceof Items)) return;
    int sel = selection.getIndex();
    ((Items)model).items.remove(i);
    ((Items)model).icons.remove(i);
    selection.deselectAll();
    if (sel >= 0 && sel != i) selection.select(sel > i ? sel - 1 : sel);
  }

  public int getItemCount() { return model.getItemCount(); }
  public Object getItem(int i) { return model.getItem(i); }
  public int indexOfItem(Object item) { return model.indexOfItem(item); }

  public Object getSelectedItem() { int i = selection.getIndex(); return i < 0 || i >= getItemCount() ? null : getItem(i); }
  public int getSelectedIndex() { return selection.getIndex(); }
  public void setSelectedIndex(int i) { selection.select(i); }
  public void setSelectedItem(Object item) { selection.select(indexOfItem(item)); }

  void selectionChanged() { fire(selectionModified, new BWidgetEvent(BWidgetEvent.SELECTION_MODIFIED, this), null); }

  /** The text of item i as its renderer gives it. */
  public String itemText(int i) { return renderer.getText(new ListRenderer.Item(i, getItem(i), selection.isSelected(i))); }

  /** The index of the item with this text, else the number given; -1 when there is none. */
  public int find(String text)
  {
    for (int i = 0; i < getItemCount(); i++) if (itemText(i).equals(text)) return i;
    try { int i = Integer.parseInt(text.trim()); return i >= 0 && i < getItemCount() ? i : -1; }
    catch (NumberFormatException e) { return -1; }
  }

  /** "a | *b | c" */
  public String itemsText()
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < getItemCount(); i++)
      sb.append(i > 0 ? " | " : "").append(selection.isSelected(i) ? "*" : "").append(itemText(i));
    return sb.toString();
  }

  /** Picking an item: it is selected (added to the selection of a multiple list) and actionPerformed fires. */
  public void pick(String text)
  {
    int i = find(text);
    if (i < 0) throw new IllegalArgumentException("no item " + text);
    if (multiple && selection.isSelected(i)) selection.deselect(i); else selection.select(i);
    fire(actionPerformed, new BWidgetEvent(BWidgetEvent.ACTION_PERFORMED, this), null);
  }

  public void paintText(Screen s)
  {
    int n = isEnabled() ? s.pick(this::pick) : 0;
    s.line((n > 0 ? n + ": " : "-: ") + "{" + itemsText() + "}");
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BList.class);

  static final class Items
    extends ListModel
  {
    public int getItemCount() { return items.size(); }
    public Object getItem(int i) { return items.get(i); }
    public BImage getItemIcon(int i) { return icons.get(i); }
    final List<Object> items = new ArrayList<>();
    final List<BImage> icons = new ArrayList<>();
  }

  private ListModel model = new Items();
  private final ListSelection selection = new ListSelection(this);
  private ListRenderer renderer = new ListRenderer();
  private boolean multiple;
}
