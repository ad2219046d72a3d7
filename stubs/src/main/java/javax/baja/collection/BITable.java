// Stand-in for the framework's table: columns and a cursor over its rows.
package javax.baja.collection;

public interface BITable
  extends BICollection
{
  ColumnList getColumns();

  TableCursor cursor();
}
