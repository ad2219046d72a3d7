// Stand-in for the framework's error for a serial port name the platform does not have.
package javax.baja.serial;

public class PortNotFoundException
  extends Exception
{
  public PortNotFoundException(String msg) { super(msg); }
}
