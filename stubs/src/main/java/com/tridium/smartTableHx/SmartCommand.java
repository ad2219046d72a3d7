// Stand-in for the smart-table Hx module's command: a view's button with its display name, icon and enable policy.
package com.tridium.smartTableHx;

import javax.baja.gx.BImage;
import javax.baja.hx.BHxView;
import javax.baja.hx.Command;
import javax.baja.hx.HxOp;
import javax.baja.util.LexiconModule;

public abstract class SmartCommand
  extends Command
{
  public SmartCommand(BHxView view) { super(view); }

  public String getDisplayName(HxOp op) { return lexModule == null ? getName(op) : lexModule.getText(getName(op), op); }

  public BImage getIcon(HxOp op) { return BImage.NULL; }

  public BCommandEnablePolicy getEnablePolicy() { return BCommandEnablePolicy.always; }

  /** Whether the button is offered to a user who may only read the target. */
  public boolean readonlyEnablePolicy(HxOp op) { return false; }

  protected LexiconModule lexModule;
}
