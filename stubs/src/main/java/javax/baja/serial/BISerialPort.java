// Stand-in for the framework's open serial port, as a driver holds it.
package javax.baja.serial;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.sys.BInterface;

public interface BISerialPort
  extends BInterface
{
  String getOwner();
  String getOsPortName();

  void setSerialPortParams(BBaudRate baudRate, BSerialDataBits dataBits, BSerialStopBits stopBits, BSerialParity parity);
  BBaudRate getBaudRate();
  BSerialDataBits getDataBits();
  BSerialStopBits getStopBits();
  BSerialParity getParity();
  void setFlowControlMode(BSerialFlowControlMode mode);
  BSerialFlowControlMode getFlowControlMode();

  void enableReceiveThreshold(int thresh);
  void disableReceiveThreshold();
  boolean isReceiveThresholdEnabled();
  int getReceiveThreshold();
  void enableReceiveTimeout(int timeoutMS);
  void disableReceiveTimeout();
  boolean isReceiveTimeoutEnabled();
  int getReceiveTimeout();

  void sendBreak(int duration);
  void setDTR(boolean flag);
  boolean isDTR();
  void setRTS(boolean flag);
  boolean isRTS();
  boolean isCTS();
  boolean isDSR();
  boolean isRI();
  boolean isCD();

  InputStream getInputStream() throws IOException;
  OutputStream getOutputStream() throws IOException;

  /** Closes the port and gives up its ownership. */
  void close();
}
