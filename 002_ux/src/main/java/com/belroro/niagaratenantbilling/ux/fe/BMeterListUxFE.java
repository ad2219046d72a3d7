/*
 * Exposes a single shared Niagara object whose only job is to hand the web UI the MeterListUxFE.js
 * module, flagged with the mini form factor.
 */
package com.belroro.niagaratenantbilling.ux.fe;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorMini;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;
import javax.baja.webeditors.ux.BWebEditorsJsBuild;

@NiagaraSingleton
@NiagaraType
public class BMeterListUxFE extends BSingleton implements BIJavaScript, BIFormFactorMini {

  public static final BMeterListUxFE INSTANCE = new BMeterListUxFE();
  public Type getType() { return TYPE;}
  public static final Type TYPE = Sys.loadType(BMeterListUxFE.class);

  @Override
  public JsInfo getJsInfo(Context context) {
    // Ignores the context and returns the shared JsInfo.
    return JS_INFO;
  }

  /**
   * Built once when the class loads, and it also names the web editors JavaScript build type next
   * to the module ORD.
   */
  private static final JsInfo JS_INFO = JsInfo.make(
      BOrd.make("module://niagaraTenantBilling/rc/wb/fe/MeterListUxFE.js"), BWebEditorsJsBuild.TYPE);

}
