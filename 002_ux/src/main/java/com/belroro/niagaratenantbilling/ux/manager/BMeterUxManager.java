/*
 * Registers a full-size web view as an agent on Utility components. The Java class does nothing
 * but tell the web UI to load MeterManager.js.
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

@NiagaraType(
    agent = @AgentOn(types = "niagaraTenantBilling:Utility")
)
@NiagaraSingleton
public class BMeterUxManager extends BSingleton implements BIJavaScript, BIFormFactorMax {

  public static final BMeterUxManager INSTANCE = new BMeterUxManager();

  @Override
  public Type getType() { return TYPE;}

  public static final Type TYPE = Sys.loadType(BMeterUxManager.class);

  /**
   * This is declared before getJsInfo here, but as a static final it is still set once at class
   * load and shared by every call.
   */
  private static final JsInfo JS_INFO = JsInfo.make(BOrd.make("module://niagaraTenantBilling/rc/wb/manager/MeterManager.js"));

  @Override
  public JsInfo getJsInfo(Context cx) {
    return JS_INFO;
  }
}
