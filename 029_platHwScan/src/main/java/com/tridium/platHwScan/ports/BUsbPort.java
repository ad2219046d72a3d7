package com.tridium.platHwScan.ports;

import com.tridium.platHwScan.enums.BHwScanStatusEnum;
import com.tridium.platHwScan.enums.BPortTypeEnum;
import com.tridium.platHwScan.util.UsbInfoQnx;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The USB port offers only one real property, status.
 *
 */
@NiagaraType

public class BUsbPort
  extends BPort
{

/**
 * The {@code portType} is forced, all other parameters are inherited from the
 * superclass.
 */
  public BUsbPort()
  {
    super(BPortTypeEnum.usb);
  }


// --------------------------------------------------------------------------
// BPort Interface
// --------------------------------------------------------------------------

/**
 * BUsbPort checks the front panel USB port. If something is detected then status is set
 * to {@code BHwScanStatusEnum.devicePresent}, otherwise status is set to
 * {@code BHwScanStatusEnum.empty}.
 */
  public void initStatus()
  {
    setStatus(UsbInfoQnx.isFrontPanelUSBOccupied() ? BHwScanStatusEnum.devicePresent : BHwScanStatusEnum.empty);
  }



//region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BUsbPort.class);

//endregion Type

}
