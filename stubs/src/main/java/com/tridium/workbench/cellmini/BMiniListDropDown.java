// Stand-in for the workbench's small list drop-down of table cells.
package com.tridium.workbench.cellmini;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;

public class BMiniListDropDown
  extends BListDropDown
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMiniListDropDown.class);
}
