package javax.baja.webeditors.ux;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

/**
 * The webEditors JS build: the bundle that holds the web editors, menu agents and the modules
 * that build on them.
 */
@NiagaraType
@NiagaraSingleton
public final class BWebEditorsJsBuild
  extends BJsBuild
{
  public static final BWebEditorsJsBuild INSTANCE = new BWebEditorsJsBuild();

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWebEditorsJsBuild.class);

  private BWebEditorsJsBuild()
  {
    super("webEditors", new BOrd[] { BOrd.make("module://webEditors/rc/webEditors.built.min.js") });
  }
}
