// Stand-in for the framework's type registry queries.
package javax.baja.registry;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class Registry
{
  public static final Registry INSTANCE = new Registry();

  private Registry() { }

  /** Every type of the build that is the given one and can be made. */
  public TypeInfo[] getConcreteTypes(TypeInfo base)
  {
    Type[] t = Sys.getConcreteTypes(base.getType());
    TypeInfo[] out = new TypeInfo[t.length];
    for (int i = 0; i < t.length; i++) out[i] = t[i].getTypeInfo();
    return out;
  }
}
