package com.tridium.platSerial;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.serial.BBaudRate;
import javax.baja.serial.BISerialPort;
import javax.baja.serial.BSerialDataBits;
import javax.baja.serial.BSerialFlowControlMode;
import javax.baja.serial.BSerialParity;
import javax.baja.serial.BSerialStopBits;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The handle of an opened serial port, handed to its owner by
 * {@link BSerialPortPlatformService#openPort(String, String)}.
 */
@NiagaraType
public class BSerialPortHandle
  extends BObject
  implements BISerialPort
{
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BSerialPortHandle.class);

  public BSerialPortHandle(BSerialPort port)
  {
    this.port = port;
  }

  public String getOwner() { return port.getOwner(); }
  public String getOsPortName() { return port.getOsPortName(); }

  public void setSerialPortParams(BBaudRate baudRate, BSerialDataBits dataBits, BSerialStopBits stopBits, BSerialParity parity)
  {
    port.setSerialPortParams(baudRate, dataBits, stopBits, parity);
  }
  public BBaudRate getBaudRate() { return port.getBaudRate(); }
  public BSerialDataBits getDataBits() { return port.getDataBits(); }
  public BSerialStopBits getStopBits() { return port.getStopBits(); }
  public BSerialParity getParity() { return port.getParity(); }
  public void setFlowControlMode(BSerialFlowControlMode mode) { port.setFlowControlMode(mode); }
  public BSerialFlowControlMode getFlowControlMode() { return port.getFlowControlMode(); }

  public void enableReceiveThreshold(int thresh) { port.enableReceiveThreshold(thresh); }
  public void disableReceiveThreshold() { port.disableReceiveThreshold(); }
  public boolean isReceiveThresholdEnabled() { return port.isReceiveThresholdEnabled(); }
  public int getReceiveThreshold() { return port.getReceiveThreshold(); }
  public void enableReceiveTimeout(int timeoutMS) { port.enableReceiveTimeout(timeoutMS); }
  public void disableReceiveTimeout() { port.disableReceiveTimeout(); }
  public boolean isReceiveTimeoutEnabled() { return port.isReceiveTimeoutEnabled(); }
  public int getReceiveTimeout() { return port.getReceiveTimeout(); }

  public void sendBreak(int duration) { port.sendBreak(duration); }
  public void setDTR(boolean flag) { port.setDTR(flag); }
  public boolean isDTR() { return port.isDTR(); }
  public void setRTS(boolean flag) { port.setRTS(flag); }
  public boolean isRTS() { return port.isRTS(); }
  public boolean isCTS() { return port.isCTS(); }
  public boolean isDSR() { return port.isDSR(); }
  public boolean isRI() { return port.isRI(); }
  public boolean isCD() { return port.isCD(); }

  public InputStream getInputStream() throws IOException { return port.getInputStream(); }
  public OutputStream getOutputStream() throws IOException { return port.getOutputStream(); }

  public void close()
  {
    try
    {
      port.close();
    }
    catch (Exception e)
    {
      BSerialPortPlatformService.LOG.log(Level.SEVERE, "Cannot close " + port.getName(), e);
    }
  }

  private final BSerialPort port;
}
