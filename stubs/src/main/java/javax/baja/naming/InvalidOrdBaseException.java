// Stand-in for the framework's error for a query that cannot apply to the object before it.
package javax.baja.naming;

public class InvalidOrdBaseException
  extends UnresolvedException
{
  public InvalidOrdBaseException(String msg) { super(msg); }
}
