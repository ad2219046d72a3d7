// Stand-in for the framework's rows and subjects a table command acts on.
package javax.baja.ui.table;

public class TableSubject
{
  public TableSubject(BTable table, int[] rows)
  {
    this.table = table;
    this.rows = rows.clone();
  }

  public BTable getTable() { return table; }
  public int[] getRows() { return rows.clone(); }
  public int size() { return rows.length; }
  public Object get(int i) { return table.getModel().getSubject(rows[i]); }

  private final BTable table;
  private final int[] rows;
}
