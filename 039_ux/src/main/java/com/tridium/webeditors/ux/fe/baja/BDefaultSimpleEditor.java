package com.tridium.webeditors.ux.fe.baja;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorMini;
import javax.baja.web.BIOffline;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;
import javax.baja.webeditors.ux.BWebEditorsJsBuild;

@NiagaraType(
  agent = @AgentOn(
    types = {
      "bacnet:BacnetOctetString",
      "baja:BitSet",
      "baja:ClassSpec",
      "baja:Dimension",
      "baja:NameMap",
      "baja:Uuid",
      "bajaui:Accelerator",
      "bql:BqlInterval",
      "gx:EllipseGeom",
      "gx:LineGeom",
      "lonIp:IpAddress",
      "lonIp:TimeStamp",
      "lonworks:AuthenticationKey",
      "lonworks:Broadcast",
      "lonworks:Implicit",
      "lonworks:Local",
      "lonworks:LonByteArray",
      "lonworks:LonRouteTable",
      "lonworks:LonString",
      "lonworks:ModifyFlags",
      "lonworks:NeuronId",
      "lonworks:ProgramId",
      "lonworks:SubnetNode",
      "net:InternetAddress",
      "orion:OrionTypeId",
      "orion:SchemaVersion",
    }
  )
)
@NiagaraSingleton
public class BDefaultSimpleEditor
  extends BSingleton
  implements BIJavaScript, BIFormFactorMini, BIOffline
{
  //region Singleton

  @Generated
  public static final BDefaultSimpleEditor INSTANCE = new BDefaultSimpleEditor();

  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BDefaultSimpleEditor.class);

//endregion Singleton

  protected BDefaultSimpleEditor()
  {
  }

  @Override
  public JsInfo getJsInfo( Context cx )
  {
    return JS_INFO;
  }

  private static final JsInfo JS_INFO = JsInfo.make(BOrd.make("module://webEditors/rc/fe/baja/DefaultSimpleEditor.js"), BWebEditorsJsBuild.TYPE);
}
