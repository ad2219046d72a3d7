/*
 * Device folder type that the attributes device ext reports as its folder type, so discovered
 * attribute entries can be grouped under it. It adds no behavior beyond its registered type.
 */
package com.norderio.ldapDriver.attributes;

import com.tridium.ndriver.BNDeviceFolder;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *
 * Folder for LDAP attributes.
 * 
 *
 */
@NiagaraType

public class BLdapAttributesFolder
        extends BNDeviceFolder
{

//////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BLdapAttributesFolder.class);
}
