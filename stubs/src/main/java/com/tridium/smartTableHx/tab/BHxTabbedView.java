// Stand-in for the smart-table Hx module's tabbed view: by default one tab, the target's properties on a field sheet.
package com.tridium.smartTableHx.tab;

import com.tridium.smartTableHx.BHxFieldSheet;

import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BHxTabbedView
  extends BHxView
{
  public static class PropertyTab
    extends Tab
  {
    public PropertyTab(String title, HxOp op) { super(BHxFieldSheet.INSTANCE, title, op); }
  }

  public PropertyTab getPropertyTab(HxOp op) throws Exception { return new PropertyTab("properties", op.make("properties", op.get(), null)); }

  public Tab[] getTabs(HxOp op) throws Exception { return new Tab[] { getPropertyTab(op) }; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxTabbedView.class);
}
