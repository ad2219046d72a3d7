// Stand-in for the framework's bajaui JavaScript build (its bundle is not in the checkout).
package javax.baja.bajaui.ux;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

public final class BBajauiJsBuild
  extends BJsBuild
{
  public static final BBajauiJsBuild INSTANCE = new BBajauiJsBuild();

  private BBajauiJsBuild() { super("bajaui", new BOrd[0]); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBajauiJsBuild.class);
}
