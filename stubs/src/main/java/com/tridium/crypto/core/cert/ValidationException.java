// Stand-in for the framework's failure to run a certificate path validation at all.
package com.tridium.crypto.core.cert;

public class ValidationException
  extends Exception
{
  public ValidationException(String msg, Throwable cause) { super(msg, cause); }
}
