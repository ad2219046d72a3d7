// Stand-in plumbing of the text UI.
package com.tridium.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The lines a widget tree paints and the widgets a typed command can reach (buttons by label,
 * numbered fields, drop-downs, check boxes and tables).
 */
public final class Screen
{
  public Screen() { this(null); }

  private Screen(Screen shared)
  {
    Screen r = shared == null ? this : shared.root;
    root = r;
  }

  /** A screen for one part that shares the numbering of this one, with its own lines. */
  public Screen sub() { return new Screen(this); }

  public List<String> lines() { return lines; }

  public void line(String text) { lines.add(text == null ? "" : text); }

  public void lines(List<String> more) { lines.addAll(more); }

  /** Registers a pressable label and answers its printed form "[label]". */
  public String button(String label, Runnable action)
  {
    root.buttons.add(new Object[] { label, action });
    return "[" + label + "]";
  }

  /** Registers a text field and answers its number. */
  public int field(Consumer<String> typed) { root.fields.add(typed); return root.fields.size(); }

  /** Registers a drop-down or list and answers its number. */
  public int pick(Consumer<String> picked) { root.picks.add(picked); return root.picks.size(); }

  public int check(Runnable toggle) { root.checks.add(toggle); return root.checks.size(); }

  public int table(Consumer<Integer> select) { return table(select, null); }

  /** Registers a table whose cells can also be pressed ("select N ROW COL", "popup N ROW COL"). */
  public int table(Consumer<Integer> select, CellPress click)
  {
    root.tables.add(select);
    root.clicks.add(click);
    return root.tables.size();
  }

  /** The action of the first button with this label (exact, else ignoring case), or null. */
  public Runnable findButton(String label)
  {
    for (Object[] b : root.buttons) if (b[0].equals(label)) return (Runnable)b[1];
    for (Object[] b : root.buttons) if (((String)b[0]).equalsIgnoreCase(label)) return (Runnable)b[1];
    return null;
  }

  public Consumer<String> field(int n) { return get(root.fields, n); }
  public Consumer<String> pick(int n) { return get(root.picks, n); }
  public Runnable check(int n) { return get(root.checks, n); }
  public Consumer<Integer> table(int n) { return get(root.tables, n); }
  public CellPress cell(int n)
  {
    CellPress c = get(root.clicks, n);
    if (c == null) throw new IllegalArgumentException("table " + n + " has no cells to click");
    return c;
  }

  /** A mouse button pressed on a cell of a table. */
  public interface CellPress
  {
    void press(int row, int col, int button);
  }

  private static <T> T get(List<T> l, int n)
  {
    if (n < 1 || n > l.size()) throw new IllegalArgumentException("no number " + n + " (1.." + l.size() + ")");
    return l.get(n - 1);
  }

  private final Screen root;
  private final List<String> lines = new ArrayList<>();
  private final List<Object[]> buttons = new ArrayList<>();
  private final List<Consumer<String>> fields = new ArrayList<>();
  private final List<Consumer<String>> picks = new ArrayList<>();
  private final List<Runnable> checks = new ArrayList<>();
  private final List<Consumer<Integer>> tables = new ArrayList<>();
  private final List<CellPress> clicks = new ArrayList<>();
}
