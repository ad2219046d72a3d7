package com.tridium.nd.ui;

import com.tridium.nd.BNiagaraStation;

import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrModel;

/**
 * StationModel is the model of the station manager: the stations of its network or folder are
 * its rows.
 */
public abstract class StationModel
  extends MgrModel
{
  protected StationModel(BStationManager manager)
  {
    super(manager);
  }

  @Override
  public Type[] getIncludeTypes()
  {
    return new Type[] { BNiagaraStation.TYPE };
  }
}
