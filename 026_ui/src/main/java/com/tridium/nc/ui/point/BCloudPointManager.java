/*
 * The point manager for a cloud device's point extension, opened as an agent on
 * nc:CloudPointDeviceExt. It is the ndriver point manager with CloudPointController put in its
 * place.
 */
package com.tridium.nc.ui.point;

import com.tridium.ndriver.ui.point.BNPointManager;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrController;

/**
 * The points of a cloud device, with point learn below the inherited commands.
 */
@NiagaraType(agent = @AgentOn(types = { "nc:CloudPointDeviceExt" }))
public class BCloudPointManager
  extends BNPointManager
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCloudPointManager.class);

  // This is the only difference from BNPointManager; its columns and behavior are otherwise kept
  // as they are.
  @Override
  protected MgrController makeController() { return new CloudPointController(this); }
}
