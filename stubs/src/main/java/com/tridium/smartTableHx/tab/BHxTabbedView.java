// Stand-in for the smart-table Hx module's tabbed view: by default one tab, the target's properties on a field sheet.
package com.tridium.smartTableHx.tab;

import com.tridium.smartTableHx.BHxFieldSheet;

import java.io.PrintWriter;

import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XWriter;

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

  /** Each tab: its title, then its view. */
  public void write(HxOp op, PrintWriter out) throws Exception
  {
    for (Tab t : getTabs(op))
    {
      out.println("<h2>" + XWriter.safe(t.title) + "</h2>");
      t.view.write(t.op, out);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxTabbedView.class);
}
