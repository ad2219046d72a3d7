/*
 * A cloud driver device with two child extensions: one holds history exports and one holds cloud
 * points. Each device gets new extension instances as its property defaults. getNetworkType places
 * the device under BNiagaraCloudNetwork, and that network names this class as its device type in
 * turn.
 */
package com.tridium.nc;

import com.tridium.nc.history.BCloudHistoryDeviceExt;
import com.tridium.nc.point.BCloudPointDeviceExt;
import com.tridium.ndriver.BNDevice;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A device of the cloud network: the histories and points it exports to the cloud.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "histories", type = "BCloudHistoryDeviceExt", defaultValue = "new BCloudHistoryDeviceExt()"),
  @NiagaraProperty(name = "points", type = "BCloudPointDeviceExt", defaultValue = "new BCloudPointDeviceExt()")
})
public class BCloudDevice
  extends BNDevice
{
  // Holds this device's BCloudHistoryExport children and the learnHistories action that adds them.
  public static final Property histories = newProperty(0, new BCloudHistoryDeviceExt(), null);
  public BCloudHistoryDeviceExt getHistories() { return (BCloudHistoryDeviceExt)get(histories); }

  // Holds this device's BCloudPoint children and the learnPoints action that adds them.
  public static final Property points = newProperty(0, new BCloudPointDeviceExt(), null);
  public BCloudPointDeviceExt getPoints() { return (BCloudPointDeviceExt)get(points); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCloudDevice.class);

  // Pairs with BNiagaraCloudNetwork.getDeviceType. Changing one side without the other breaks the
  // link between network and device.
  @Override
  public Type getNetworkType() { return BNiagaraCloudNetwork.TYPE; }
}
