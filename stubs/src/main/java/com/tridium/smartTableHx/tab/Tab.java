// Stand-in for the smart-table Hx module's tab: the view it shows, its title and its request.
package com.tridium.smartTableHx.tab;

import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;

public class Tab
{
  public Tab(BHxView view, String title, HxOp op)
  {
    this.view = view;
    this.title = title;
    this.op = op;
  }

  public BHxView view;
  public String title;
  public HxOp op;
}
