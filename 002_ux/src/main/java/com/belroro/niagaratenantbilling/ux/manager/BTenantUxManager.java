/*
 * Registers a full-size web view as an agent on Owner components that loads TenantManager.js. The
 * Java class keeps no state beyond that fixed module reference.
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
public class BTenantUxManager extends BSingleton implements BIJavaScript, BIFormFactorMax {

  public static final BTenantUxManager INSTANCE = new BTenantUxManager();
  public Type getType() { return TYPE;}
  public static final Type TYPE = Sys.loadType(BTenantUxManager.class);

  @Override
  public JsInfo getJsInfo(Context cx)
  {
    // The context is ignored, so every caller gets the one JsInfo built when the class loads.
    return JS_INFO;
  }

  private static final JsInfo JS_INFO = JsInfo.make(BOrd.make("module://niagaraTenantBilling/rc/wb/manager/TenantManager.js"));
}
