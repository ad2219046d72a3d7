/*
 * Supplies the web UI with the JavaScript module behind a small, mini form factor editor, through
 * one shared Niagara object. The Java side holds no state or logic beyond that fixed module
 * reference.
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
public class BTenantAutoBillingProfileUxEditor extends BSingleton implements BIJavaScript, BIFormFactorMini {

  public static final BTenantAutoBillingProfileUxEditor INSTANCE = new BTenantAutoBillingProfileUxEditor();
  public Type getType() { return TYPE;}
  public static final Type TYPE = Sys.loadType(BTenantAutoBillingProfileUxEditor.class);

  @Override
  public JsInfo getJsInfo(Context context) {
    return JS_INFO;
  }

  /**
   * The script name differs from the class name because it loads
   * TenantBillingAutoProfileEditor.js, so renaming the script means changing this ORD. The web
   * editors build type is named with it.
   */
  private static final JsInfo JS_INFO = JsInfo.make(
      BOrd.make("module://niagaraTenantBilling/rc/wb/fe/TenantBillingAutoProfileEditor.js"), BWebEditorsJsBuild.TYPE);
}
