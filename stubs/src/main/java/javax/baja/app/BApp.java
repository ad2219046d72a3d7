// Stand-in for the framework's application component and its required services.
package javax.baja.app;

import java.util.Arrays;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BApp
  extends BComponent
{
  /** A plain app requires no service. */
  public Type[] getRequiredServices() { return new Type[0]; }

  protected static Type[] append(Type[] a, Type t)
  {
    Type[] r = Arrays.copyOf(a, a.length + 1);
    r[a.length] = t;
    return r;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BApp.class);
}
