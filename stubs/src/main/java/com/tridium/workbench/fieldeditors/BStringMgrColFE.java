// Stand-in for the workbench's string field editor of a manager column (the column's index is kept).
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStringMgrColFE
  extends BStringFE
{
  public BStringMgrColFE() { this(0); }

  public BStringMgrColFE(int column) { this.column = column; }

  public int getColumn() { return column; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringMgrColFE.class);

  private final int column;
}
