// Stand-in for the workbench's table whose cells are cell editors.
package com.tridium.workbench.celltable;

import com.tridium.ui.Screen;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.table.TableSelection;
import javax.baja.workbench.celleditor.BWbCellEditor;

/**
 * Stand-in for the workbench's table whose cells are cell editors: a header line, then one line
 * per row ("* " marks the selected row) with the cells as they paint; "select N ROW" selects a
 * row.
 */
public class BCellTable
  extends BWidget
{
  public static final Topic selectionModified = newTopic(0);
  public static final Topic modified = newTopic(0);
  public static final Action cellModified = newAction(0, null);

  public BCellTable() { this(new String[0], new double[0]); }

  /**
   * This stub ignores the column widths and keeps only the names, which head the text table.
   */
  public BCellTable(String[] columnNames, double[] columnWidths) { this.columns = columnNames.clone(); }

  public TableSelection getSelection() { return selection; }

  public void setCellsEnabled(boolean b) { cellsEnabled = b; }

  public int getRowCount() { return rows.size(); }
  public BWbCellEditor[] getRow(int i) { return rows.get(i).clone(); }

  public void addRow(BWbCellEditor[] cells) { insertRow(rows.size(), cells); }

  public void insertRow(int index, BWbCellEditor[] cells)
  {
    for (BWbCellEditor c : cells)
    {
      if (c.getParent() == null) add("cell?", c);
      linkTo(null, c, BWbCellEditor.pluginModified, cellModified);
    }
    rows.add(index, cells.clone());
    labels.add(index, null);
  }

  public void removeRow(int index)
  {
    for (BWbCellEditor c : rows.remove(index)) if (c.getParent() == this) remove(c);
    labels.remove(index);
  }

  /** A cell was modified: the table fires modified. */
  public void doCellModified() { fire(modified, new BWidgetEvent(BWidgetEvent.MODIFIED, this), null); }

  public void selectRow(int row)
  {
    if (row < 0 || row >= rows.size()) throw new IllegalArgumentException("no row " + row);
    selection.deselectAll();
    selection.select(row);
    fire(selectionModified, new BWidgetEvent(BWidgetEvent.SELECTION_MODIFIED, this), null);
  }

  void setLabel(int row, String label) { labels.set(row, label); }

  public void paintText(Screen s)
  {
    int n = s.table(this::selectRow);
    s.line("T" + n + ": " + String.join(" | ", columns));
    for (int r = 0; r < rows.size(); r++)
    {
      StringBuilder sb = new StringBuilder(selection.isSelected(r) ? "* " : "  ").append(r).append(": ");
      if (labels.get(r) != null) sb.append(labels.get(r)).append(": ");
      List<String> more = new ArrayList<>();
      BWbCellEditor[] cells = rows.get(r);
      for (int c = 0; c < cells.length; c++)
      {
        Screen cell = s.sub();
        if (cells[c].isVisible()) cells[c].paintText(cell);
        List<String> l = cell.lines();
        sb.append(c > 0 ? " | " : "").append(l.isEmpty() ? "-" : l.get(0));
        if (l.size() > 1) more.addAll(l.subList(1, l.size()));
      }
      s.line(sb.toString());
      s.lines(more);
    }
  }

  public boolean areCellsEnabled() { return cellsEnabled; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCellTable.class);

  private final String[] columns;
  private final List<BWbCellEditor[]> rows = new ArrayList<>();
  private final List<String> labels = new ArrayList<>();
  private final TableSelection selection = new TableSelection();
  private boolean cellsEnabled = true;
}
