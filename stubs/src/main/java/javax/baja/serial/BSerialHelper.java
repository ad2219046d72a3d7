// Stand-in for the framework's serial port settings of a driver, opening the port via the serial service.
package javax.baja.serial;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSerialHelper
  extends BComponent
{
  public static final Property portName = newProperty(0, "none", null);
  public static final Property baudRate = newProperty(0, BSerialBaudRate.baud9600, null);
  public static final Property dataBits = newProperty(0, BSerialDataBits.dataBits8, null);
  public static final Property stopBits = newProperty(0, BSerialStopBits.stopBit1, null);
  public static final Property parity = newProperty(0, BSerialParity.none, null);
  public static final Property flowControlMode = newProperty(0, BSerialFlowControlMode.none, null);

  public String getPortName() { return getString(portName); }
  public void setPortName(String v) { setString(portName, v, null); }

  public void setSerialHelperParent(BISerialHelperParent parent) { this.parent = parent; }

  /** Opens the port for the owner and sets it up with these settings. */
  public BISerialPort open(String owner) throws Exception
  {
    BISerialService service = (BISerialService)Sys.getService(BISerialService.TYPE);
    BISerialPort port = service.openPort(getPortName(), owner);
    port.setSerialPortParams((BBaudRate)get(baudRate), (BSerialDataBits)get(dataBits), (BSerialStopBits)get(stopBits), (BSerialParity)get(parity));
    port.setFlowControlMode((BSerialFlowControlMode)get(flowControlMode));
    return port;
  }

  public void changed(Property p, Context cx)
  {
    if (parent != null) parent.reopenPort();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSerialHelper.class);

  private BISerialHelperParent parent;
}
