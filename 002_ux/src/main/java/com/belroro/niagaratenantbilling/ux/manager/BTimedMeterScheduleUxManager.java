/*
 * Makes a full-size web view available on TimedMeterScheduleGroup components. All of its behaviour
 * comes from TimedMeterScheduleManager.js, which one shared singleton names for the web UI.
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
    agent = @AgentOn(types = "niagaraTenantBilling:TimedMeterScheduleGroup")
)
public class BTimedMeterScheduleUxManager extends BSingleton implements BIJavaScript, BIFormFactorMax {

  public static final BTimedMeterScheduleUxManager INSTANCE = new BTimedMeterScheduleUxManager();
  public Type getType() { return TYPE;}
  public static final Type TYPE = Sys.loadType(BTimedMeterScheduleUxManager.class);

  @Override
  public JsInfo getJsInfo(Context cx)
  {
    return JS_INFO;
  }

  /**
   * Holds only the module ORD, with no JavaScript build type. It is created once at class load and
   * returned for every context.
   */
  private static final JsInfo JS_INFO = JsInfo.make(BOrd.make("module://niagaraTenantBilling/rc/wb/manager/TimedMeterScheduleManager.js"));

}
