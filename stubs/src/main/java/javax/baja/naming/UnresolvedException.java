// Stand-in for the framework's error for an ord that does not resolve.
package javax.baja.naming;

import javax.baja.sys.BajaRuntimeException;

public class UnresolvedException
  extends BajaRuntimeException
{
  public UnresolvedException(String msg) { super(msg); }

  public UnresolvedException(String msg, Throwable cause) { super(msg, cause); }
}
