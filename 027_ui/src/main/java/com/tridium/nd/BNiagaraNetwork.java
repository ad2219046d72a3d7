package com.tridium.nd;

import com.tridium.nd.discover.BStationDiscoveryJob;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BIDeviceFolder;
import javax.baja.job.BJob;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BNiagaraNetwork is the driver network of the stations this station talks to by fox.
 */
@NiagaraType
public class BNiagaraNetwork
  extends BDeviceNetwork
  implements BIDeviceFolder
{
  public BDeviceNetwork getNetwork() { return this; }

  /**
   * Submits the job that finds the stations answering fox discovery; the stations found are its
   * BLearnStation children.
   */
  public BJob submitStationDiscoveryJob()
  {
    BStationDiscoveryJob job = new BStationDiscoveryJob();
    job.submit(null);
    return job;
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraNetwork.class);
}
