/*
 * Offers a full-size web view on TemplateGroup components, with all of its behaviour in
 * TemplateManager.js. One shared singleton hands out the module reference.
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
    agent = @AgentOn(types = {"niagaraTenantBilling:TemplateGroup"})
)

public class BTemplateUxManager extends BSingleton implements BIJavaScript, BIFormFactorMax {

    public static final BTemplateUxManager INSTANCE = new BTemplateUxManager();
    public Type getType() { return TYPE;}
    // Sys.loadType resolves the Niagara Type for this class, and getType returns it to the
    // framework.
    public static final Type TYPE = Sys.loadType(BTemplateUxManager.class);

    // Implements BIJavaScript.getJsInfo. The context is unused, and the same JsInfo, built at
    // class load, is returned each time.
    public JsInfo getJsInfo(Context cx) { return JS_INFO; }

    private static final JsInfo JS_INFO = JsInfo.make(BOrd.make("module://niagaraTenantBilling/rc/wb/manager/TemplateManager.js"));

}
