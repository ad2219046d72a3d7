package com.tridium.workbench.shell;

import com.tridium.ui.Screen;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.workbench.view.BWbView;

/**
 * BViewTab holds the view a shell shows and the ord it was resolved from.
 */
public class BViewTab
  extends BWidget
{
  void load(BOrd ord, OrdTarget target, BWbView view)
  {
    this.ord = ord;
    this.target = target;
    if (get("view") != null) { getView().deactivated(); remove("view"); }
    add("view", view);
    view.activated();
  }

  public BOrd getActiveOrd() { return ord; }

  public OrdTarget getActiveOrdTarget() { return target; }

  public BWbView getView() { return (BWbView)get("view"); }

  public void paintText(Screen s)
  {
    BWidget v = getView();
    (v == null ? new BNullWidget() : v).paintText(s);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BViewTab.class);

  private BOrd ord = BOrd.NULL;
  private OrdTarget target;
}
