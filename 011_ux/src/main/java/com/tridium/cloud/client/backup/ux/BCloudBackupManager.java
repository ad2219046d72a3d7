/*
 * Registers a singleton browser view that appears as an agent on cloudBackup:CloudBackupService
 * objects for users with write permission. Its UI is the BackupManager.js module. getJsInfo
 * returns one fixed JsInfo that pairs that module with the BCloudBackupJsBuild type, so the module
 * loads from that build's minified cloudBackup bundle.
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
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.JsInfo;

/**
 * Manager for cloud backups, shown on the CloudBackupService
 *
 */
@NiagaraType(
  agent = @AgentOn(
    types = { "cloudBackup:CloudBackupService" },
    requiredPermissions = "W"
  )
)
@NiagaraSingleton
public final class BCloudBackupManager
  extends BSingleton
  implements BIJavaScript, BIFormFactorMax
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCloudBackupManager.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//endregion Type

  private BCloudBackupManager() {}

  public static final BCloudBackupManager INSTANCE = new BCloudBackupManager();

  @Override
  public JsInfo getJsInfo(Context cx) { return JS_INFO; }
  // Built once when the class loads; every context gets this same JsInfo, because getJsInfo never
  // reads cx.
  private static final JsInfo JS_INFO = JsInfo.make(
    BOrd.make("module://cloudBackup/rc/BackupManager.js"),
    BCloudBackupJsBuild.TYPE);

}
