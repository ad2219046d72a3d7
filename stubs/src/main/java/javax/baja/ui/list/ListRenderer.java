// Stand-in for the framework's painter of list items; an item shows as its text.
package javax.baja.ui.list;

import javax.baja.gx.BBrush;

public class ListRenderer
{
  public BBrush getBackground(Item item) { return null; }

  public BBrush getForeground(Item item) { return null; }

  public String getText(Item item) { return item == null || item.value == null ? "" : item.value.toString(); }

  /** One item of the list as the renderer sees it. */
  public static class Item
  {
    public Item(int index, Object value, boolean selected) { this.index = index; this.value = value; this.selected = selected; }

    public final int index;
    public final Object value;
    public final boolean selected;
  }
}
