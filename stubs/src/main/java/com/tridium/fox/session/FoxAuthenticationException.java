// Stand-in for the fox protocol's failed or cancelled login with a scheme.
package com.tridium.fox.session;

public class FoxAuthenticationException
  extends Exception
{
  public FoxAuthenticationException(String msg, String scheme, Throwable cause, FoxSession session)
  {
    super(msg, cause);
    this.scheme = scheme;
  }

  public String getScheme() { return scheme; }

  private final String scheme;
}
