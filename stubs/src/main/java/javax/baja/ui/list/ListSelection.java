// Stand-in for the framework's selected items of a list.
package javax.baja.ui.list;

import java.util.TreeSet;

public class ListSelection
{
  public ListSelection(BList list) { this.list = list; }

  public boolean isSelected(int i) { return rows.contains(i); }
  public void select(int i) { if (!list.isMultipleSelection()) rows.clear(); if (i >= 0) rows.add(i); list.selectionChanged(); }
  public void deselect(int i) { rows.remove(i); list.selectionChanged(); }
  public void deselectAll() { rows.clear(); list.selectionChanged(); }
  public int getIndex() { return rows.isEmpty() ? -1 : rows.first(); }
  public int[] getIndices() { return rows.stream().mapToInt(Integer::intValue).toArray(); }

  private final BList list;
  private final TreeSet<Integer> rows = new TreeSet<>();
}
