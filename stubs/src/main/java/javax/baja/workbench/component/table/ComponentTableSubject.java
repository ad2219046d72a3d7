// Stand-in for the framework's selected components of a component table (the subject of its popup menu).
package javax.baja.workbench.component.table;

import javax.baja.sys.BComponent;

public class ComponentTableSubject
{
  public ComponentTableSubject(BComponent[] rows) { this.rows = rows.clone(); }

  public int size() { return rows.length; }

  public BComponent get(int i) { return rows[i]; }

  private final BComponent[] rows;
}
