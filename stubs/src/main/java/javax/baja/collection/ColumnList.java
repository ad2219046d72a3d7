// Stand-in for the framework's columns of a table.
package javax.baja.collection;

public class ColumnList
{
  public ColumnList(Column[] columns) { this.columns = columns.clone(); }

  public int size() { return columns.length; }
  public Column get(int i) { return columns[i]; }
  public Column[] list() { return columns.clone(); }

  private final Column[] columns;
}
