// Stand-in for the enterprise-security Hx module's table button (it shows the target's query table; no table is drawn here).
package com.norderio.entsecHx.securityUtilHx.query;

import com.tridium.smartTableHx.SmartCommand;

import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;

public class TableCommand
  extends SmartCommand
{
  public TableCommand(BHxView view) { super(view); }

  public String getName(HxOp op) { return "table"; }
}
