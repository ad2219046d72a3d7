package com.tridium.webeditors.ux.menu;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIOffline;
import javax.baja.web.js.JsInfo;
import javax.baja.webeditors.menu.BIJavaScriptMenuAgent;
import javax.baja.webeditors.ux.BWebEditorsJsBuild;

@NiagaraType(
         agent = @AgentOn( types = { "baja:User" } )
)
@NiagaraSingleton
public class BUserJavaScriptMenuAgent
  extends BSingleton
  implements BIJavaScriptMenuAgent, BIOffline
{
  //region Singleton

  @Generated
  public static final BUserJavaScriptMenuAgent INSTANCE = new BUserJavaScriptMenuAgent();

  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BUserJavaScriptMenuAgent.class);

//endregion Singleton

  protected BUserJavaScriptMenuAgent()
  {
  }

  /**
   * @see BIJavaScript
   */
  public JsInfo getJsInfo(Context cx)
  {
    return JS_INFO;
  }

  /*
   * Javascript source
   */
  private static final JsInfo JS_INFO = JsInfo.make(BOrd.make("module://webEditors/rc/wb/menu/userMenuAgent.js"), BWebEditorsJsBuild.TYPE);
}
