package com.tridium.nc.ui.history;

import com.tridium.nc.history.BCloudHistoryExport;
import com.tridium.ndriver.ui.NColumns;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;

/**
 * The history exports of a cloud device: a table of its exports with the controller's action bar
 * (history learn below the inherited commands).
 */
@NiagaraType(agent = @AgentOn(types = { "nc:CloudHistoryDeviceExt" }))
public class BCloudHistoryExportManager
  extends BAbstractManager
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCloudHistoryExportManager.class);

  /** The archive folder shown. */
  public BComponent getTarget() { return (BComponent)getCurrentValue(); }

  /** A change of the manager's component reads its rows again. */
  public void handleComponentEvent(BComponentEvent event) { getModel().reload(); }

  @Override
  protected MgrModel makeModel()
  {
    return new MgrModel(this)
    {
      public Type[] getIncludeTypes() { return new Type[] { BCloudHistoryExport.TYPE }; }
      protected MgrColumn[] makeColumns() { return NColumns.of(BCloudHistoryExport.TYPE); }
    };
  }

  @Override
  protected MgrController makeController() { return new CloudHistoryExportController(this); }

  @Override
  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    super.doLoadValue(value, cx);
    setContent(new BEdgePane(new BLabel(getModel().getTableTitle()), null, null, getController().makeActionBar(), getModel().getTable()));
  }
}
