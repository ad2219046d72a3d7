// Stand-in for the framework's painter of table cells.
package javax.baja.ui.table;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.Graphics;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;

/**
 * Stand-in for the framework's painter of table cells. A cell's text line is what its paintCell
 * draws (see Graphics); by default the text of the model's value.
 */
public class TableCellRenderer
{
  public BTable getTable() { return table; }

  public BBrush getForeground(Cell cell) { return BColor.black.toBrush(); }
  public BBrush getBackground(Cell cell) { return BColor.white.toBrush(); }
  public BBrush getSelectionForeground(Cell cell) { return BColor.white.toBrush(); }
  public BBrush getSelectionBackground(Cell cell) { return BColor.blue.toBrush(); }
  public BFont getFont(Cell cell) { return BFont.DEFAULT; }
  public double getPreferredCellWidth(Cell cell) { return getFont(cell).width(getCellText(cell)); }
  public double getCellHeight() { return BTable.ROW_HEIGHT; }

  /** The text of the cell's value. */
  public String getCellText(Cell cell)
  {
    Object v = cell.value;
    if (v == null) return "";
    if (v instanceof BObject) return ((BObject)v).toString(Context.NULL);
    return v.toString();
  }

  public void paintCell(Graphics g, Cell cell)
  {
    paintCellBackground(g, cell);
    g.setBrush(cell.selected ? getSelectionForeground(cell) : getForeground(cell));
    g.drawString(getCellText(cell), 4, cell.height / 2);
  }

  public void paintCellBackground(Graphics g, Cell cell) { }
  public void paintVerticalLine(Graphics g, Cell cell) { }

  /** One cell as the renderer sees it. */
  public static class Cell
  {
    public Cell(int row, int column, Object value, boolean selected)
    {
      this.row = row;
      this.column = column;
      this.value = value;
      this.selected = selected;
    }

    public final int row, column;
    public final Object value;
    public final boolean selected;
    public double width = BTable.COLUMN_WIDTH, height = BTable.ROW_HEIGHT;
  }

  BTable table;
}
