// Stand-in for the framework's DuplicateSlotException.
package javax.baja.sys;

public class DuplicateSlotException
  extends BajaRuntimeException
{
  public DuplicateSlotException() { }

  public DuplicateSlotException(String msg) { super(msg); }

  public DuplicateSlotException(String msg, Throwable cause) { super(msg, cause); }

  public DuplicateSlotException(Throwable cause) { super(cause); }
}
