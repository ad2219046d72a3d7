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

/**
 * BHistoryIdentifierEditor is the frontend component associated with the
 * HistoryIdentifierEditor.js JavaScript
 *
 * With this class, we tell the application to associate the BOrd with the
 * HistoryIdentifierEditor.js javascript module
 *
 */

@NiagaraType
@NiagaraSingleton
public class BHistoryIdentifierEditor extends BSingleton implements BIJavaScript, BIFormFactorMini {

  /**
   * Static fields initialize in declaration order, so INSTANCE is built before TYPE and JS_INFO
   * are set. Nothing run during construction may read them.
   */
  public static final BHistoryIdentifierEditor INSTANCE = new BHistoryIdentifierEditor();
  public Type getType() { return TYPE;}
  public static final Type TYPE = Sys.loadType(BHistoryIdentifierEditor.class);

  /**
   * The context is ignored, so every caller gets the same cached JsInfo.
   */
  @Override
  public JsInfo getJsInfo(Context context) {
    return JS_INFO;
  }

  /**
   * Unlike most sibling editors, no build type is passed, so this info carries the module ord
   * alone.
   */
  private static final JsInfo JS_INFO = JsInfo.make(
      BOrd.make("module://niagaraTenantBilling/rc/wb/fe/HistoryIdentifierEditor.js"));

}
