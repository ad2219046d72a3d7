/*
 * Provides a full-size web view offered on OwnerGroup components and backed by the OwnerManager.js
 * module. The single instance holds no state of its own.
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
    agent = @AgentOn(types = "niagaraTenantBilling:OwnerGroup")
)
public class BOwnerUxManager extends BSingleton implements BIJavaScript, BIFormFactorMax {

  public static final BOwnerUxManager INSTANCE = new BOwnerUxManager();
  public Type getType() { return TYPE;}
  public static final Type TYPE = Sys.loadType(BOwnerUxManager.class);

  @Override
  public JsInfo getJsInfo(Context cx)
  {
    // Every call returns the one JsInfo created at class load, whatever the context, so all
    // callers load the same module.
    return JS_INFO;
  }

  private static final JsInfo JS_INFO = JsInfo.make(BOrd.make("module://niagaraTenantBilling/rc/wb/manager/OwnerManager.js"));
}
