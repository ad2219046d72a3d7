package com.tridium.jetty;

import java.security.Principal;
import java.util.Collections;

import javax.baja.user.BUser;
import javax.security.auth.Subject;

import org.eclipse.jetty.server.UserIdentity;

/**
 * The Jetty identity of a logged-in station user; its principal is the {@link BUser} itself.
 */
public class NiagaraUserIdentity
  implements UserIdentity
{
  public NiagaraUserIdentity(BUser user)
  {
    this.user = user;
    this.subject = new Subject(true, Collections.singleton(user), Collections.emptySet(), Collections.emptySet());
  }

  @Override
  public Subject getSubject()
  {
    return subject;
  }

  @Override
  public Principal getUserPrincipal()
  {
    return user;
  }

  /**
   * Station permissions are not Jetty roles, so no role is granted here.
   */
  @Override
  public boolean isUserInRole(String role, Scope scope)
  {
    return false;
  }

  private final BUser user;
  private final Subject subject;
}
