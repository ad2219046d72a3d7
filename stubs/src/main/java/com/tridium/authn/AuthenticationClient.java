// Stand-in for the framework's client side of a login: it asks the user for what a scheme needs.
package com.tridium.authn;

import javax.baja.security.AuthenticationRealm;
import javax.baja.security.BICredentials;

public interface AuthenticationClient
{
  /** Asks the user for credentials of the kind the scheme requests; null if the user cancels. */
  BICredentials requestInformation(AuthenticationRealm realm, String scheme, int request, BICredentials current);

  /** Credentials kept for the next connection attempt; null clears them. */
  void setPreconnectCredentials(BICredentials credentials);
}
