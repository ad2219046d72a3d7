// Stand-in for the framework's table.
package javax.baja.ui.table;

import com.tridium.ui.Screen;

import javax.baja.gx.Graphics;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BWidgetEvent;

/**
 * Stand-in for the framework's table: a header line (column names) and one line per row with its
 * cells as the renderer paints them ("* " marks selected rows). "select N ROW" selects a row as
 * the user would; "select N ROW COL" clicks that cell (press and release through the controller),
 * "popup N ROW COL" presses button 3 there (the controller's popup menu).
 * A visible options button shows as [Options] and opens the controller's options menu.
 */
public class BTable
  extends BWidget
{
  public static final double ROW_HEIGHT = 20;
  public static final double COLUMN_WIDTH = 100;

  public static final Topic selectionModified = newTopic(0);
  public static final Topic actionPerformed = newTopic(0);
  /** The model changed its rows (TableModel.updateTable). */
  public static final Topic tableModified = newTopic(0);
  public static final Topic focusEvent = newTopic(0);

  public BTable() { this(null, new TableController()); }
  public BTable(TableModel model) { this(model, new TableController()); }
  public BTable(TableModel model, TableController controller)
  {
    setSelection(new TableSelection());
    setController(controller);
    setCellRenderer(new TableCellRenderer());
    if (model != null) setModel(model);
  }

  public TableModel getModel() { return model; }
  public void setModel(TableModel m) { model = m; m.table = this; }
  public TableController getController() { return controller; }
  public void setController(TableController c) { controller = c; c.table = this; }
  public TableCellRenderer getCellRenderer() { return renderer; }
  public void setCellRenderer(TableCellRenderer r) { renderer = r; r.table = this; }
  public TableSelection getSelection() { return selection; }
  public void setSelection(TableSelection s) { selection = s; s.table = this; }

  public boolean isMultipleSelection() { return multiple; }
  public void setMultipleSelection(boolean m) { multiple = m; }
  public void setHeaderVisible(boolean v) { headerVisible = v; }
  public boolean isHeaderVisible() { return headerVisible; }
  public void setOptionsButtonVisible(boolean v) { optionsVisible = v; }
  public void setVscrollBarVisible(boolean v) { }

  public int rowAt(double y) { return (int)Math.floor(y / ROW_HEIGHT); }
  public int columnAt(double x) { return (int)Math.floor(x / COLUMN_WIDTH); }

  public void fireSelectionModified() { fire(selectionModified, new BWidgetEvent(BWidgetEvent.SELECTION_MODIFIED, this), null); }

  /** A selection of the row by the user. */
  public void selectRow(int row)
  {
    if (row < 0 || row >= model.getRowCount()) throw new IllegalArgumentException("no row " + row);
    selection.deselectAll();
    selection.select(row);
    fireSelectionModified();
  }

  /** A click on the cell with the button (BMouseEvent.BUTTON1, BUTTON3). */
  public void pressCell(int row, int col, int button)
  {
    if (row < 0 || row >= model.getRowCount() || col < 0 || col >= model.getColumnCount()) throw new IllegalArgumentException("no cell " + row + "," + col);
    double x = col * COLUMN_WIDTH + COLUMN_WIDTH / 2, y = row * ROW_HEIGHT + ROW_HEIGHT / 2;
    controller.mousePressed(new BMouseEvent(BMouseEvent.MOUSE_PRESSED, this, x, y, 1, button));
    controller.mouseReleased(new BMouseEvent(BMouseEvent.MOUSE_RELEASED, this, x, y, 1, button));
  }

  /** The text of a cell: what the renderer paints. */
  public String cellText(int row, int col)
  {
    TableCellRenderer.Cell cell = new TableCellRenderer.Cell(row, col, model.getValueAt(row, col), selection.isSelected(row));
    Graphics g = new Graphics();
    renderer.paintCell(g, cell);
    return g.text();
  }

  /** The text a row starts with (tree tables show the tree here). */
  protected String rowPrefix(int row) { return ""; }

  public void paintText(Screen s)
  {
    int n = s.table(this::selectRow, this::pressCell);
    int cols = model.getColumnCount();
    StringBuilder h = new StringBuilder("T" + n + ":");
    if (headerVisible) for (int c = 0; c < cols; c++) h.append(c > 0 ? " |" : "").append(' ').append(model.getColumnName(c));
    if (optionsVisible) h.append("  ").append(s.button("Options", () -> { javax.baja.ui.BMenu m = controller.makeOptionsMenu(); if (m != null) m.open(this, 0, 0); }));
    s.line(h.toString());
    for (int r = 0; r < model.getRowCount(); r++)
    {
      StringBuilder sb = new StringBuilder(selection.isSelected(r) ? "* " : "  ").append(r).append(": ").append(rowPrefix(r));
      for (int c = 0; c < cols; c++) sb.append(c > 0 ? " | " : "").append(cellText(r, c));
      s.line(sb.toString());
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTable.class);

  private TableModel model;
  private TableController controller;
  private TableCellRenderer renderer;
  private TableSelection selection;
  private boolean multiple = true, headerVisible = true, optionsVisible = true;
}
