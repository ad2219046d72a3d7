// Stand-in for the workbench's small text drop-down of table cells; its field is a mini text field.
package com.tridium.workbench.cellmini;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextDropDown;
import javax.baja.ui.BTextField;

public class BMiniTextDropDown
  extends BTextDropDown
{
  protected BTextField makeEditor() { return new BMiniTextField(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMiniTextDropDown.class);
}
