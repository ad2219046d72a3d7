// Stand-in for the fox protocol's refusal to log in over a connection without TLS.
package com.tridium.fox.session;

public class FoxSecureRequiredException
  extends Exception
{
  public FoxSecureRequiredException(FoxSession session) { super("a secure (TLS) connection is required"); }
}
