package com.belroro.niagaratenantbilling.ux.manager;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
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
    agent = @AgentOn(types = {"niagaraTenantBilling:InvoiceGroup", "niagaraTenantBilling:OwnerGroup", "niagaraTenantBilling:Owner", "niagaraTenantBilling:Tenant"})
)
public class BInvoiceHistoryUxManager extends BSingleton implements BIJavaScript, BIFormFactorMax {

  public static final BInvoiceHistoryUxManager INSTANCE = new BInvoiceHistoryUxManager();
  @Generated
  public Type getType() { return TYPE;}
  @Generated
  public static final Type TYPE = Sys.loadType(BInvoiceHistoryUxManager.class);

  @Override
  public JsInfo getJsInfo(Context cx)
  {
    return JS_INFO;
  }

  private static final JsInfo JS_INFO = JsInfo.make(BOrd.make("module://niagaraTenantBilling/rc/wb/manager/InvoiceHistoryManager.js"));
}
