// Stand-in for the framework's converters JavaScript build (its bundle is not in the checkout).
package javax.baja.converters.ux;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

public final class BConvertersJsBuild
  extends BJsBuild
{
  public static final BConvertersJsBuild INSTANCE = new BConvertersJsBuild();

  private BConvertersJsBuild() { super("converters", new BOrd[0]); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConvertersJsBuild.class);
}
