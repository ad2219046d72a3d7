// Stand-in for the framework's table: columns and a cursor over its rows.
package javax.baja.collection;

public interface BITable<T extends javax.baja.sys.BIObject>
  extends BICollection
{
  ColumnList getColumns();

  TableCursor<T> cursor();
}
