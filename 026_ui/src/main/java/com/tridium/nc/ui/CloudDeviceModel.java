package com.tridium.nc.ui;

import com.tridium.ndriver.ui.device.NDeviceModel;

import java.util.Arrays;

import javax.baja.driver.BDevice;
import javax.baja.workbench.mgr.MgrColumn;

/**
 * The device table of the cloud network: the ndriver device columns, then each device's status and
 * fault cause.
 */
public class CloudDeviceModel
  extends NDeviceModel
{
  public CloudDeviceModel(BCloudDeviceManager manager) { super(manager); }

  @Override
  protected MgrColumn[] makeColumns()
  {
    MgrColumn[] cols = super.makeColumns();
    MgrColumn[] out = Arrays.copyOf(cols, cols.length + 2);
    out[cols.length] = new MgrColumn.Prop(BDevice.status, 0);
    out[cols.length + 1] = new MgrColumn.Prop(BDevice.faultCause, 0);
    return out;
  }
}
