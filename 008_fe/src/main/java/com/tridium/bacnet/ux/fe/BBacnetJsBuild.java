package com.tridium.bacnet.ux.fe;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

/**
 * The bacnet JS build: the minified bacnet bundle that the bacnet editors load first.
 */
@NiagaraType
public final class BBacnetJsBuild
  extends BJsBuild
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetJsBuild.class);

  private BBacnetJsBuild(String id, BOrd[] files)
  {
    super(id, files);
  }

  public static final BBacnetJsBuild INSTANCE = new BBacnetJsBuild(
    "bacnet",
    new BOrd[] { BOrd.make("module://bacnet/rc/bacnet.built.min.js") });
}
