package com.tridium.platSerial;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.serial.BSerialBaudRate;
import javax.baja.serial.BSerialDataBits;
import javax.baja.serial.BSerialFlowControlMode;
import javax.baja.serial.BSerialParity;
import javax.baja.serial.BSerialStopBits;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The parameters of the serial service's testCommDriver action: the port to test (all ports when
 * empty) and the settings to test it with.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "serialPort", type = "String", defaultValue = ""),
  @NiagaraProperty(name = "baudRate", type = "BSerialBaudRate", defaultValue = "BSerialBaudRate.baud9600"),
  @NiagaraProperty(name = "dataBits", type = "BSerialDataBits", defaultValue = "BSerialDataBits.dataBits8"),
  @NiagaraProperty(name = "parity", type = "BSerialParity", defaultValue = "BSerialParity.none"),
  @NiagaraProperty(name = "stopBits", type = "BSerialStopBits", defaultValue = "BSerialStopBits.stopBit1"),
  @NiagaraProperty(name = "flowControl", type = "BSerialFlowControlMode", defaultValue = "BSerialFlowControlMode.none")
})
public class BSerialPortParameters
  extends BStruct
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final Property serialPort = newProperty(0, "", null);
  @Generated
  public String getSerialPort() { return getString(serialPort); }
  @Generated
  public void setSerialPort(String v) { setString(serialPort, v, null); }

  @Generated
  public static final Property baudRate = newProperty(0, BSerialBaudRate.baud9600, null);
  @Generated
  public BSerialBaudRate getBaudRate() { return (BSerialBaudRate)get(baudRate); }
  @Generated
  public void setBaudRate(BSerialBaudRate v) { set(baudRate, v, null); }

  @Generated
  public static final Property dataBits = newProperty(0, BSerialDataBits.dataBits8, null);
  @Generated
  public BSerialDataBits getDataBits() { return (BSerialDataBits)get(dataBits); }
  @Generated
  public void setDataBits(BSerialDataBits v) { set(dataBits, v, null); }

  @Generated
  public static final Property parity = newProperty(0, BSerialParity.none, null);
  @Generated
  public BSerialParity getParity() { return (BSerialParity)get(parity); }
  @Generated
  public void setParity(BSerialParity v) { set(parity, v, null); }

  @Generated
  public static final Property stopBits = newProperty(0, BSerialStopBits.stopBit1, null);
  @Generated
  public BSerialStopBits getStopBits() { return (BSerialStopBits)get(stopBits); }
  @Generated
  public void setStopBits(BSerialStopBits v) { set(stopBits, v, null); }

  @Generated
  public static final Property flowControl = newProperty(0, BSerialFlowControlMode.none, null);
  @Generated
  public BSerialFlowControlMode getFlowControl() { return (BSerialFlowControlMode)get(flowControl); }
  @Generated
  public void setFlowControl(BSerialFlowControlMode v) { set(flowControl, v, null); }

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BSerialPortParameters.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
