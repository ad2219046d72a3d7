/*
 * Folder type for organising discovered groups. BLdapGroupsDeviceExt reports it from
 * getDeviceFolderType, and it adds no behaviour beyond BNDeviceFolder.
 */
package com.norderio.ldapDriver.groups;

import com.tridium.ndriver.BNDeviceFolder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Groups folder.
 */
@NiagaraType
public class BLdapGroupsFolder extends BNDeviceFolder
{
//////////////////////////////////////////////////////////////////
//// Type
//////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLdapGroupsFolder.class);


}
