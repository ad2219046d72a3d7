package com.tridium.cloud.client.backup.ux;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

@NiagaraType
public final class BCloudBackupJsBuild
  extends BJsBuild
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCloudBackupJsBuild.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//endregion Type

  private BCloudBackupJsBuild(String id, BOrd[] files) {
    super(id, files);
  }

  /**
   * Sole instance, since the constructor is private; names the build "backup", with the minified
   * cloudBackup bundle as its only file.
   */
  public static final BCloudBackupJsBuild INSTANCE = new BCloudBackupJsBuild(
      "backup",
      new BOrd[] { BOrd.make("module://cloudBackup/rc/cloudBackup.built.min.js") }
  );
}
