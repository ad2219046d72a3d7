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
  public MgrEditRow(BComponent target, boolean isNew) { this.target = target; this.isNew = isNew; this.name = target.getName(); }

  public BComponent getTarget() { return target; }
  public boolean isNew() { return isNew; }

  public String getName() { return name; }
  public void setName(String n) { name = n; }
  public void setDefaultName(String n) { name = n; }

  /** The edited value of the column (its load, until set). */
  public BValue getCell(MgrColumn c) { return cells.computeIfAbsent(c, k -> k.load(this)); }
  public void setCell(MgrColumn c, BValue v) { cells.put(c, v); }

  Map<MgrColumn, BValue> cells() { return cells; }

  private final BComponent target;
  private final boolean isNew;
  private String name;
  private final Map<MgrColumn, BValue> cells = new LinkedHashMap<>();
}
