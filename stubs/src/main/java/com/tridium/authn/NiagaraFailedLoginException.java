// Stand-in for the framework's failed login of a known user.
package com.tridium.authn;

import javax.security.auth.login.FailedLoginException;

public class NiagaraFailedLoginException
  extends FailedLoginException
{
  public NiagaraFailedLoginException(String username, String msg)
  {
    super(msg);
    this.username = username;
  }

  public String getUsername() { return username; }

  private final String username;
}
