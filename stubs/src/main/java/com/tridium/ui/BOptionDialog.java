// Stand-in for the UI host's dialog class whose content is built by a subclass.
package com.tridium.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

/**
 * Stand-in for the UI host's dialog class whose content is built by a subclass; open() leaves the
 * pressed button in getResult.
 */
public class BOptionDialog
  extends BDialog
{
  public BOptionDialog(BWidget owner, String title, BWidget content, int buttons, Object icon, Object defaultButton)
  {
    super(owner, title, content, buttons);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOptionDialog.class);
}
