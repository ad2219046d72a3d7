package com.norderio.ldapDriver.users;

import com.norderio.ldapDriver.BLdapServer;

import javax.baja.job.BSimpleJob;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base job for cleaning up LdapUser data; holds the LdapServer
 * the job works against.
 */
@NiagaraType
public abstract class BCleanupUserDataJob
  extends BSimpleJob
  implements BInterface
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCleanupUserDataJob.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private BLdapServer server;

  /**
   * The server is a plain field rather than a slot, so it is not saved with the job and stays null
   * until setServer is called.
   */
  public BLdapServer getServer() { return server; }

  public void setServer(BLdapServer server) { this.server = server; }

}
