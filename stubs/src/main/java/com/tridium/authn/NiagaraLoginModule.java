// Stand-in for the framework's base JAAS login module: a subclass's login() sets user and succeeded; commit adds the user to the subject.
package com.tridium.authn;

import java.util.Map;

import javax.baja.sys.Sys;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.spi.LoginModule;

public abstract class NiagaraLoginModule
  implements LoginModule
{
  public void initialize(Subject subject, CallbackHandler callbackHandler, Map<String, ?> sharedState, Map<String, ?> options)
  {
    this.subject = subject;
    this.callbackHandler = callbackHandler;
  }

  public boolean commit()
  {
    if (succeeded && user != null) subject.getPrincipals().add(user);
    return succeeded;
  }

  public boolean abort()
  {
    succeeded = false;
    user = null;
    return true;
  }

  public boolean logout()
  {
    if (user != null) subject.getPrincipals().remove(user);
    return true;
  }

  protected BUserService getUserService() { return (BUserService)Sys.getService(BUserService.TYPE); }

  protected Subject subject;
  protected CallbackHandler callbackHandler;
  protected BUser user;
  protected boolean succeeded;
}
