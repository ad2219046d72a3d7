// Stand-in for the framework's row of a table: its cells by column.
package javax.baja.collection;

import javax.baja.sys.BIObject;
import javax.baja.sys.BObject;

public class Row<T extends BIObject>
{
  Row(BITable<T> table, BObject[] cells) { this.table = table; this.cells = cells; }

  public BITable<T> getTable() { return table; }

  public BIObject cell(Column c)
  {
    Column[] cs = table.getColumns().list();
    for (int i = 0; i < cs.length; i++) if (cs[i] == c) return cells[i];
    throw new IllegalArgumentException("no column " + c);
  }

  private final BITable<T> table;
  private final BObject[] cells;
}
