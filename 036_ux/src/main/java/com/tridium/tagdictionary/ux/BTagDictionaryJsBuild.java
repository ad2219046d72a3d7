package com.tridium.tagdictionary.ux;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;
import javax.baja.webeditors.ux.BWebEditorsJsBuild;

/**
 * The tagdictionary JS module.
 */
@NiagaraType
@NiagaraSingleton
public class BTagDictionaryJsBuild extends BJsBuild
{

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  /**
   * Constructor.
   *
   * @param id       The module ID.
   * @param files    An array of files that contain this module.
   * @param deps     An array of required dependencies.
   */
  private BTagDictionaryJsBuild(String id, BOrd[] files, Type[] deps)
  {
    // Private so that INSTANCE is the only object of this class, as @NiagaraSingleton expects. The
    // id, file ords and dependency types are handed to BJsBuild unchanged.
    super(id, files, deps);
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  /**
   * The singleton instance of this class, built from the JS file that
   * contains this module and its required dependencies.
   */
  public static final BTagDictionaryJsBuild INSTANCE =
      new BTagDictionaryJsBuild("tagdictionary",
          new BOrd[]
          {
              BOrd.make("module://tagdictionary/rc/tagdictionary.built.min.js")
          },
          new Type[]
          {
              BWebEditorsJsBuild.TYPE
          });

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * {@code BTagDictionaryJsBuild} type.
   */
  public Type getType() { return TYPE; }
  /**
   * getType returns this. A build depends on another by listing its TYPE in the deps array, the
   * way INSTANCE lists BWebEditorsJsBuild.TYPE.
   */
  public static final Type TYPE = Sys.loadType(BTagDictionaryJsBuild.class);
}
