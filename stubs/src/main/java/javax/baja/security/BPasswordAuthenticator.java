// Stand-in for the framework's authenticator of a user by password.
package javax.baja.security;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPasswordAuthenticator
  extends BAbstractAuthenticator
{
  public static final Property password = newProperty(0, BPassword.DEFAULT, javax.baja.sys.BFacets.make("fieldEditor", "wbutil:UserPasswordFE"));

  public BPasswordAuthenticator() { }

  public BPasswordAuthenticator(BPassword p) { setPassword(p); }

  public BPassword getPassword() { return (BPassword)get(password); }
  public void setPassword(BPassword v) { set(password, v, null); }

  /** True when the text is the password. */
  public boolean authenticate(String text) { return getPassword().validate(text); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPasswordAuthenticator.class);
}
