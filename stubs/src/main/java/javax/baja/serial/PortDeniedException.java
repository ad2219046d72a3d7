// Stand-in for the framework's error for a serial port owned by someone else.
package javax.baja.serial;

public class PortDeniedException
  extends Exception
{
  public PortDeniedException(String msg) { super(msg); }
}
