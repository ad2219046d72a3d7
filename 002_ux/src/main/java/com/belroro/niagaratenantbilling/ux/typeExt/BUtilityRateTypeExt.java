package com.belroro.niagaratenantbilling.ux.typeExt;

import javax.baja.bajascript.BBajaScriptTypeExt;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIOffline;
import javax.baja.web.js.JsInfo;

@NiagaraType(agent = @AgentOn(types = {"niagaraTenantBilling:FlatRateMeter"}))
@NiagaraSingleton
public final class BUtilityRateTypeExt extends BBajaScriptTypeExt
  implements BIOffline
{
  public static final BUtilityRateTypeExt INSTANCE = new BUtilityRateTypeExt();

  @Generated public Type getType() { return TYPE; } @Generated public static final Type TYPE = Sys.loadType(BUtilityRateTypeExt.class);


  private BUtilityRateTypeExt() { /* Singleton and Bajascript type extensions should be singletons */ }

  @Override
  public JsInfo getTypeExtJs(Context cx) {
    return JS_INFO;
  }

  private static final JsInfo JS_INFO = JsInfo.make(
    BOrd.make("module://niagaraTenantBilling/rc/wb/typeExt/UtilityRateTypeExt.js"));
}
