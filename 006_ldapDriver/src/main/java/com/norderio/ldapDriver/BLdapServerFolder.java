/*
 * A device folder that groups LDAP server devices. isParentLegal allows it only directly under an
 * LdapNetwork or inside another such folder, so folders can nest.
 */
package com.norderio.ldapDriver;

import com.tridium.ndriver.BNDeviceFolder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BLdapServerFolder
  extends BNDeviceFolder
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLdapServerFolder.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public final BLdapNetwork getLdapDriverNetwork() {
    return (BLdapNetwork) getNetwork();
  }

  public boolean isParentLegal(BComponent parent) 
  {
    // For example, a folder placed under a generic folder is rejected.
    return (parent instanceof BLdapNetwork || parent instanceof BLdapServerFolder);
  }

}
