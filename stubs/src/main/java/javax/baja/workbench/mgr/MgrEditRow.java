// Stand-in for the framework's row of a manager edit.
package javax.baja.workbench.mgr;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;

/**
 * Stand-in for the framework's row of a manager edit: the component (new or existing), its name
 * and the values edited for its columns.
 */
public class MgrEditRow
{
  /** A new row of the component (the other arguments are not kept). */
  public MgrEditRow(BComponent target, Object cookie, Object types) { this(target, true); }

  /** The index of the column in the manager's model; a column it does not show throws. */
  public int getColumnIndex(MgrColumn c)
  {
    MgrColumn[] cols = getManager().getModel().getColumns();
    for (int i = 0; i < cols.length; i++) if (cols[i] == c) return i;
    throw new IllegalArgumentException("column " + c.getDisplayName(null) + " is not shown");
  }

  public MgrEditRow(BComponent target, boolean isNew) { this.target = target; this.isNew = isNew; this.name = target.getName(); }

  public BComponent getTarget() { return target; }
  public boolean isNew() { return isNew; }

  public String getName() { return name; }
  public void setName(String n) { name = n; }
  public void setDefaultName(String n) { name = n; }

  /** The edited value of the column (its load, until set). */
  public BValue getCell(MgrColumn c) { return cells.computeIfAbsent(c, k -> k.load(this)); }
  public void setCell(MgrColumn c, BValue v) { cells.put(c, v); }

  /** The cell of the manager's column of that index. */
  public BValue getCell(int col) { return getCell(getManager().getModel().getColumns()[col]); }
  public void setCell(int col, BValue v) { setCell(getManager().getModel().getColumns()[col], v); }

  /** The manager of the edit the row is in. */
  public BAbstractManager getManager() { return edit == null ? null : edit.getManager(); }

  Map<MgrColumn, BValue> cells() { return cells; }

  MgrEdit edit;
  private final BComponent target;
  private final boolean isNew;
  private String name;
  private final Map<MgrColumn, BValue> cells = new LinkedHashMap<>();
}
