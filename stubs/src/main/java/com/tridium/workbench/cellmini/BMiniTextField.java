// Stand-in for the workbench's small text field of table cells.
package com.tridium.workbench.cellmini;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;

public class BMiniTextField
  extends BTextField
{
  public BMiniTextField() { }
  public BMiniTextField(String text) { super(text); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMiniTextField.class);
}
