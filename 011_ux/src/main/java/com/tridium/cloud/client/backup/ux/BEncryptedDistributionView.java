/*
 * Registers a singleton browser view that appears as an agent on
 * cloudBackup:EncryptedDistributionFile objects for users with read permission. Its UI is the
 * EncryptedDistributionView.js module. Like the backup manager, getJsInfo returns one fixed JsInfo
 * tied to the BCloudBackupJsBuild type, so the module loads from that build's bundle. Unlike the
 * manager, it also implements BIOffline.
 */
package com.tridium.cloud.client.backup.ux;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BIFormFactorMax;
import javax.baja.web.BIOffline;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

/**
 * Provides the EncryptedDistribution view
 *
 */
@NiagaraType(
  agent = @AgentOn(
    types = { "cloudBackup:EncryptedDistributionFile" },
    requiredPermissions = "R"
  )
)
@NiagaraSingleton
public final class BEncryptedDistributionView
  extends BSingleton
  implements BIJavaScript, BIFormFactorMax, BIOffline
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEncryptedDistributionView.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//endregion Type

  private BEncryptedDistributionView() {}

  public static final BEncryptedDistributionView INSTANCE = new BEncryptedDistributionView();

  @Override
  public JsInfo getJsInfo(Context cx) { return JS_INFO; }
  // Created once and shared by all contexts, since getJsInfo ignores its cx argument.
  private static final JsInfo JS_INFO = JsInfo.make(
    BOrd.make("module://cloudBackup/rc/EncryptedDistributionView.js"),
    BCloudBackupJsBuild.TYPE);

}
