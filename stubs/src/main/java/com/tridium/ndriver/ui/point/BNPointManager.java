// Stand-in for the ndriver point manager.
package com.tridium.ndriver.ui.point;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;

/**
 * A table of the components in a points extension or point folder (name, type and the properties
 * their types include) with the controller's commands.
 */
public abstract class BNPointManager
  extends BAbstractManager
{
  protected MgrModel makeModel() { return new NPointModel(this); }

  public BComponent getTarget() { return (BComponent)getCurrentValue(); }

  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    super.doLoadValue(value, cx);
    setContent(new BEdgePane(new BLabel(getModel().getTableTitle()), null, null, getController().makeActionBar(), getModel().getTable()));
  }

  /** A change of the manager's component reads its rows again. */
  public void handleComponentEvent(BComponentEvent event) { getModel().reload(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNPointManager.class);
}
