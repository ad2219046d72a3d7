package com.tridium.clientCertAuth;

import javax.security.auth.callback.Callback;

/**
 * The JAAS callback through which a login module gets the client certificate login's info.
 */
public class ClientCertCallback
  implements Callback
{
  public ClientCertAuthenticationInfo getAuthenticationInfo()
  {
    return authenticationInfo;
  }

  public void setAuthenticationInfo(ClientCertAuthenticationInfo authenticationInfo)
  {
    this.authenticationInfo = authenticationInfo;
  }

  private ClientCertAuthenticationInfo authenticationInfo;
}
