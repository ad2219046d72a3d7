/*
 * Offers a full-size web view as an agent on Tenant components, and hands all of its work to
 * ContractManager.js through one shared singleton.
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
    agent = @AgentOn(types = "niagaraTenantBilling:Tenant")
)
public class BContractUxManager extends BSingleton implements BIJavaScript, BIFormFactorMax {

  public static final BContractUxManager INSTANCE = new BContractUxManager();
  public Type getType() { return TYPE;}
  /**
   * Sys.loadType resolves the Niagara Type for this class, and getType returns it so the framework
   * can identify the singleton.
   */
  public static final Type TYPE = Sys.loadType(BContractUxManager.class);

  @Override
  public JsInfo getJsInfo(Context cx)
  {
    // The context argument is ignored, so every caller gets the same JsInfo, built once when the
    // class loads.
    return JS_INFO;
  }

  private static final JsInfo JS_INFO = JsInfo.make(BOrd.make("module://niagaraTenantBilling/rc/wb/manager/ContractManager.js"));
}
