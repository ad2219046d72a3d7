package com.tridium.nc.ui;

import com.tridium.nc.BNiagaraCloudNetwork;
import com.tridium.ndriver.ui.device.BNDeviceManager;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrModel;

/**
 * Device manager for ncloud.
 *
 */
@NiagaraType(agent = @AgentOn(types = "nc:NiagaraCloudNetwork"))
public class
  BCloudDeviceManager
  extends BNDeviceManager
{
  public Type getType() { return TYPE; }
  /**
   * Type registration for this class; getType returns it so the framework treats this manager as
   * its own type, not as BNDeviceManager.
   */
  public static final Type TYPE = Sys.loadType(BCloudDeviceManager.class);

  /**
   * Supplies the cloud-specific model in place of the inherited one.
   */
  protected MgrModel makeModel() { return new CloudDeviceModel(this); }

  /**
   * Get the network.
   *
   * @return the <code>BNiagaraCloudNetwork</code> under which this manager
   * is indirectly invoked.
   */
  public BNiagaraCloudNetwork getNetwork() { return ((BNiagaraCloudNetwork)getNNetwork()); }
}
