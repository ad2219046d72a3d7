// Stand-in for the host's default view of a table (a query's result): its columns and rows.
package javax.baja.workbench.view;

import java.util.ArrayList;
import java.util.List;

import javax.baja.collection.BICollection;
import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.TableCursor;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;

/**
 * A table with the table's columns and a row of cell texts per row.
 */
@NiagaraType(agent = @AgentOn(types = "baja:ITable"))
public class BTableView
  extends BWbView
{
  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    BITable<?> t = ((BICollection)value).toTable();
    Column[] cols = t.getColumns().list();
    String[] names = new String[cols.length];
    for (int i = 0; i < cols.length; i++) names[i] = cols[i].getName();
    List<String[]> rows = new ArrayList<>();
    try (TableCursor<?> c = t.cursor())
    {
      while (c.next())
      {
        String[] row = new String[cols.length];
        for (int i = 0; i < cols.length; i++) row[i] = c.getString(cols[i]);
        rows.add(row);
      }
    }
    show(names, rows);
  }

  /** Shows the rows in a table. */
  protected void show(String[] columns, List<String[]> rows) { setContent(new Table(columns, rows)); }

  /** The user selected the row. */
  protected void rowSelected(int row) { }

  class Table
    extends BTable
  {
    Table(String[] columns, List<String[]> rows)
    {
      setModel(new TableModel()
      {
        public int getRowCount() { return rows.size(); }
        public int getColumnCount() { return columns.length; }
        public String getColumnName(int col) { return columns[col]; }
        public Object getValueAt(int row, int col) { return rows.get(row)[col]; }
      });
    }

    public void selectRow(int row)
    {
      super.selectRow(row);
      rowSelected(row);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTableView.class);
}
