package com.tridium.videoDriver.ux.baja;

import javax.baja.bajascript.BBajaScriptTypeExt;
import javax.baja.bajaui.ux.BBajauiJsBuild;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIOffline;
import javax.baja.web.js.JsInfo;

/**
 * Provides the BajaScript type extension for video stream and PTZ bindings.
 *
 */
@NiagaraType(
  agent = 
    @AgentOn(
      types = { 
        "videoDriver:VideoStreamBinding",
        "videoDriver:VideoPtzBinding" 
      }
    )
)
@NiagaraSingleton
public class BVideoBindingTypeExt extends BBajaScriptTypeExt implements BIOffline
{
// <editor-fold desc="BVideoBindingTypeExt generated members">
  private BVideoBindingTypeExt() {}

  @Generated
  public static final BVideoBindingTypeExt INSTANCE = new BVideoBindingTypeExt();

  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BVideoBindingTypeExt.class);
  // </editor-fold>


  public JsInfo getTypeExtJs(Context cx)
  {
    return jsInfo;
  }

  private static final JsInfo jsInfo = JsInfo.make(
    BOrd.make("module://videoDriver/rc/baja/binding/VideoBinding.js"),
    BBajauiJsBuild.TYPE);

}
