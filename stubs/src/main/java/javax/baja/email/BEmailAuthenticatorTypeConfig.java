// Stand-in for the framework's choice of an account's authenticator: its type and a copy of its properties.
package javax.baja.email;

import com.tridium.util.CompUtil;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

public class BEmailAuthenticatorTypeConfig
  extends BComponent
{
  public static final Property typeSpec = newProperty(0, BTypeSpec.make("email", "EmailClientAuthenticator"), null);

  public BTypeSpec getTypeSpec() { return (BTypeSpec)get(typeSpec); }
  public void setTypeSpec(BTypeSpec v) { set(typeSpec, v, null); }

  /** The authenticator types an account can choose: each concrete e-mail client authenticator. */
  public Type[] getAuthenticatorTypes() { return Sys.getConcreteTypes(BEmailClientAuthenticator.TYPE); }

  /** Takes a copy of each property of the authenticator. */
  public void syncFrom(BComplex authenticator)
  {
    for (Property p : authenticator.getPropertiesArray())
      CompUtil.setOrAdd(this, p.getName(), authenticator.get(p).newCopy(), null);
  }

  /** Sets the authenticator's properties from those of the same name here. */
  public void syncTo(BComplex authenticator)
  {
    for (Property p : authenticator.getPropertiesArray())
      if (getProperty(p.getName()) != null) authenticator.set(p, get(p.getName()).newCopy(), null);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmailAuthenticatorTypeConfig.class);
}
