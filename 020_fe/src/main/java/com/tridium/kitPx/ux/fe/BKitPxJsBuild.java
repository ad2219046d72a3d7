package com.tridium.kitPx.ux.fe;

import javax.baja.bajaui.ux.BBajauiJsBuild;
import javax.baja.converters.ux.BConvertersJsBuild;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

@SuppressWarnings("PMD.FieldDeclarationsShouldBeAtStartOfClass")
@NiagaraType
@NiagaraSingleton
public final class BKitPxJsBuild extends BJsBuild {

  @Generated
  public static final BKitPxJsBuild INSTANCE = new BKitPxJsBuild();

  @Override
  @Generated
  public Type getType() {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BKitPxJsBuild.class);

  private BKitPxJsBuild() {
    super("kitPx",
      BOrd.make("module://kitPx/rc/kitPx.built.min.js"),
      new Type[] {
       BConvertersJsBuild.TYPE,
       BBajauiJsBuild.TYPE,
       BKitPxCssResource.TYPE
    });
  }
}
