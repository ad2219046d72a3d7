/*
 * Registers a full-size web view, offered as an agent on AutoBillingGroup components, whose
 * behaviour lives entirely in the AutoBillingProfileManager.js module. One shared instance answers
 * every request with the same module reference.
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
    agent = @AgentOn(types = "niagaraTenantBilling:AutoBillingGroup")
)
public class BAutoBillingProfileUxManager extends BSingleton implements BIJavaScript, BIFormFactorMax {

  public static final BAutoBillingProfileUxManager INSTANCE = new BAutoBillingProfileUxManager();
  public Type getType() { return TYPE;}
  public static final Type TYPE = Sys.loadType(BAutoBillingProfileUxManager.class);

  @Override
  public JsInfo getJsInfo(Context cx)
  {
    return JS_INFO;
  }

  /**
   * Unlike the field editors, this JsInfo carries only the module ORD, with no JavaScript build
   * type named beside it.
   */
  private static final JsInfo JS_INFO = JsInfo.make(BOrd.make("module://niagaraTenantBilling/rc/wb/manager/AutoBillingProfileManager.js"));
}
