/*
 * Registers one shared Niagara object whose only job is to tell the web UI which JavaScript module
 * to load. The mini form factor marks it as a small editor rather than a full view.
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

@NiagaraType
@NiagaraSingleton
public class BDualComponentOrdEditor extends BSingleton implements BIJavaScript, BIFormFactorMini {

  public static final BDualComponentOrdEditor INSTANCE = new BDualComponentOrdEditor();
  public Type getType() { return TYPE;}
  public static final Type TYPE = Sys.loadType(BDualComponentOrdEditor.class);

  @Override
  public JsInfo getJsInfo(Context context) {
    // The context is never consulted, so every caller receives the same JsInfo, which is built
    // once when the class loads.
    return JS_INFO;
  }

  /**
   * Names the web editors JavaScript build type alongside the module ORD.
   */
  private static final JsInfo JS_INFO = JsInfo.make(
      BOrd.make("module://niagaraTenantBilling/rc/wb/fe/DualComponentOrdEditor.js"), BWebEditorsJsBuild.TYPE);
}
