/*
 * Registers a full-size web view as an agent on Owner components, backed by SharedMeterManager.js.
 * Other managers in this package also register on Owner, so several views can be offered there.
 */
package com.belroro.niagaratenantbilling.ux.manager;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorMax;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

@NiagaraSingleton
@NiagaraType(
    agent = @AgentOn(types = "niagaraTenantBilling:Owner")
)
public class BSharedMeterUxManager extends BSingleton implements BIJavaScript, BIFormFactorMax {

  public static final BSharedMeterUxManager INSTANCE = new BSharedMeterUxManager();
  public Type getType() { return TYPE;}
  public static final Type TYPE = Sys.loadType(BSharedMeterUxManager.class);

  @Override
  public JsInfo getJsInfo(Context cx)
  {
    // Ignores the context and returns the shared JsInfo, which is built once at class load.
    return JS_INFO;
  }

  private static final JsInfo JS_INFO = JsInfo.make(BOrd.make("module://niagaraTenantBilling/rc/wb/manager/SharedMeterManager.js"));
}
