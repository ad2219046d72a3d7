// Stand-in for the framework's station service through which drivers open serial ports.
package javax.baja.serial;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BISerialService
  extends BInterface
{
  BISerialPort openPort(String portName, String owner) throws PortNotFoundException, PortDeniedException;

  String[] getPortNames();

  String getCurrentOwner(String portName) throws PortNotFoundException;

  Type TYPE = Sys.loadType(BISerialService.class);
}
