// Stand-in for the framework's cursor over the rows of a table.
package javax.baja.collection;

import java.util.List;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;

public class TableCursor<T extends javax.baja.sys.BIObject>
  implements AutoCloseable
{
  public TableCursor(BITable table, List<BObject[]> rows) { this.table = table; this.rows = rows; }

  public boolean next() { return ++row < rows.size(); }

  public BObject get(Column c) { return rows.get(row)[index(c)]; }

  /** The current row. */
  public Row<T> row() { return new Row<>(table, rows.get(row)); }

  public void close() { }

  public String getString(Column c) { BObject v = get(c); return v == null ? "" : v.toString(Context.NULL); }

  private int index(Column c)
  {
    Column[] cs = table.getColumns().list();
    for (int i = 0; i < cs.length; i++) if (cs[i] == c || cs[i].getName().equals(c.getName())) return i;
    throw new IllegalArgumentException("no column " + c);
  }

  private final BITable table;
  private final List<BObject[]> rows;
  private int row = -1;
}
