// Stand-in for the workbench's cell table whose rows have a label.
package com.tridium.workbench.celltable;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.celleditor.BWbCellEditor;

/**
 * Stand-in for the workbench's cell table whose rows have a label; it fires modified when one of
 * its cells is modified.
 */
public class BLabeledCellTable
  extends BCellTable
{
  public BLabeledCellTable() { }

  public BLabeledCellTable(String[] columnNames) { super(columnNames, new double[0]); }

  public void addRow(String label, BWbCellEditor[] cells)
  {
    addRow(cells);
    setLabel(getRowCount() - 1, label);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLabeledCellTable.class);
}
