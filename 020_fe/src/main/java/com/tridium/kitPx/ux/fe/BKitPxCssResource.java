package com.tridium.kitPx.ux.fe;

import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The kitPx style sheet resource, which the kitPx JS build lists among the things it loads first.
 */
@NiagaraType
@NiagaraSingleton
public final class BKitPxCssResource
  extends BSingleton
{
  public static final BKitPxCssResource INSTANCE = new BKitPxCssResource();

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKitPxCssResource.class);

  private BKitPxCssResource() { }
}
