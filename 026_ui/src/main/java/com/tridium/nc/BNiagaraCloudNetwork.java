/*
 * The cloud driver's network. Its device type is BCloudDevice and its device folders are plain
 * ndriver folders.
 */
package com.tridium.nc;

import com.tridium.ndriver.BNDeviceFolder;
import com.tridium.ndriver.BNNetwork;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The cloud driver's network: its devices are the station's cloud devices.
 */
@NiagaraType
public class BNiagaraCloudNetwork
  extends BNNetwork
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraCloudNetwork.class);

  /**
   * Mirrors BCloudDevice.getNetworkType, so devices of this type belong under this network.
   */
  public Type getDeviceType() { return BCloudDevice.TYPE; }

  public Type getDeviceFolderType() { return BNDeviceFolder.TYPE; }
}
