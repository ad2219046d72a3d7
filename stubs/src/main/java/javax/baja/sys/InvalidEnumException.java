// Stand-in for the framework's error for an ordinal or tag outside an enum range.
package javax.baja.sys;

public class InvalidEnumException
  extends BajaRuntimeException
{
  public InvalidEnumException(String msg) { super(msg); }
}
