// Stand-in for the framework's items of a list.
package javax.baja.ui.list;

import javax.baja.gx.BImage;

public abstract class ListModel
{
  public abstract int getItemCount();

  public abstract Object getItem(int index);

  public BImage getItemIcon(int index) { return null; }

  public int indexOfItem(Object item)
  {
    for (int i = 0; i < getItemCount(); i++) if (java.util.Objects.equals(getItem(i), item)) return i;
    return -1;
  }
}
