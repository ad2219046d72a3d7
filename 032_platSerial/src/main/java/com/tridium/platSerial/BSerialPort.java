package com.tridium.platSerial;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Logger;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.serial.BBaudRate;
import javax.baja.serial.BSerialDataBits;
import javax.baja.serial.BSerialFlowControlMode;
import javax.baja.serial.BSerialParity;
import javax.baja.serial.BSerialStopBits;
import javax.baja.serial.PortDeniedException;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A serial port of the platform, a child of the serial port platform service. It is locked to one
 * owner at a time; the platform subclasses keep the lock and do the port I/O.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "osPortName", type = "String", defaultValue = "", flags = 1),
  @NiagaraProperty(name = "portIndex", type = "int", defaultValue = "0", flags = 1),
  @NiagaraProperty(name = "owner", type = "String", defaultValue = "none", flags = 1)
})
public abstract class BSerialPort
  extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final Property osPortName = newProperty(1, "", null);
  @Generated
  public String getOsPortName() { return getString(osPortName); }
  @Generated
  public void setOsPortName(String v) { setString(osPortName, v, null); }

  @Generated
  public static final Property portIndex = newProperty(1, 0, null);
  @Generated
  public int getPortIndex() { return getInt(portIndex); }
  @Generated
  public void setPortIndex(int v) { setInt(portIndex, v, null); }

  @Generated
  public static final Property owner = newProperty(1, "none", null);
  @Generated
  public String getOwner() { return getString(owner); }
  @Generated
  public void setOwner(String v) { setString(owner, v, null); }

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BSerialPort.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Ownership
////////////////////////////////////////////////////////////////

  /** Locks the port to the owner; throws if another owner has it. */
  public abstract void lock(String owner) throws PortDeniedException;

  /** Gives up the lock. */
  public abstract void unlock() throws PortDeniedException;

  /** Sets the owner from what the platform records at start-up. */
  public abstract void initOwner();

  /** Reads the current owner from what the platform records. */
  public abstract void checkOwner();

////////////////////////////////////////////////////////////////
// Port
////////////////////////////////////////////////////////////////

  protected abstract void openPort() throws PortDeniedException;

  protected abstract void closePort();

  /** Closes the port and gives up its lock. */
  public void close()
    throws PortDeniedException
  {
    closePort();
    unlock();
  }

  public abstract InputStream getInputStream() throws IOException;
  public abstract OutputStream getOutputStream() throws IOException;

  public abstract void enableReceiveThreshold(int thresh);
  public abstract void disableReceiveThreshold();
  public abstract boolean isReceiveThresholdEnabled();
  public abstract int getReceiveThreshold();
  public abstract void enableReceiveTimeout(int timeoutMS);
  public abstract void disableReceiveTimeout();
  public abstract boolean isReceiveTimeoutEnabled();
  public abstract int getReceiveTimeout();

  public abstract BBaudRate getBaudRate();
  public abstract BSerialDataBits getDataBits();
  public abstract BSerialStopBits getStopBits();
  public abstract BSerialParity getParity();
  public abstract void setSerialPortParams(BBaudRate baudRate, BSerialDataBits dataBits, BSerialStopBits stopBits, BSerialParity parity);
  public abstract void setFlowControlMode(BSerialFlowControlMode mode);
  public abstract BSerialFlowControlMode getFlowControlMode();

  public abstract void sendBreak(int duration);
  public abstract void setDTR(boolean flag);
  public abstract boolean isDTR();
  public abstract void setRTS(boolean flag);
  public abstract boolean isRTS();
  public abstract boolean isCTS();
  public abstract boolean isDSR();
  public abstract boolean isRI();
  public abstract boolean isCD();

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  public static final Logger LOG = Logger.getLogger("plat.serial");

  /** True while an owner holds the lock. */
  protected boolean locked;
}
