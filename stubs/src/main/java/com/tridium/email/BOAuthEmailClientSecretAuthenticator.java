// Stand-in for the framework's OAuth sign-in of an e-mail account with a client secret (no token is fetched).
package com.tridium.email;

import javax.baja.email.BEmailClientAuthenticator;
import javax.baja.security.BPassword;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOAuthEmailClientSecretAuthenticator
  extends BEmailClientAuthenticator
{
  public static final Property clientSecret = newProperty(0, BPassword.DEFAULT, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOAuthEmailClientSecretAuthenticator.class);
}
