/*
 * Registers a full-size web view as an agent on UtilityGroup components, served by
 * UtilityManager.js. The single instance only supplies that module reference.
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
    agent = @AgentOn(types = "niagaraTenantBilling:UtilityGroup")
)
@NiagaraSingleton
public class BUtilityUxManager extends BSingleton implements BIJavaScript, BIFormFactorMax {

  public static final BUtilityUxManager INSTANCE = new BUtilityUxManager();
  public Type getType() { return TYPE;}
  public static final Type TYPE = Sys.loadType(BUtilityUxManager.class);

  @Override
  public JsInfo getJsInfo(Context cx) {
    // The context plays no part: every call returns the same JsInfo, built once when the class
    // loads.
    return JS_INFO;
  }

  private static final JsInfo JS_INFO = JsInfo.make(BOrd.make("module://niagaraTenantBilling/rc/wb/manager/UtilityManager.js"));

}
