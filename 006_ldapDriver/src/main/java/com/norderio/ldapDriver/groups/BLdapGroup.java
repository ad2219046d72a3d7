package com.norderio.ldapDriver.groups;

import com.tridium.ndriver.util.SfUtil;
import com.norderio.ldapDriver.BLdapEntry;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class represents the LDAP Group proxy.
 * When objects are discovered, the attributes are retrieved from the LDAP entry, creating the
 * corresponding LDAP Group slots.
 */
@NiagaraType
@NiagaraProperty(
    name = "cn", 
    type = "String", 
    defaultValue = "",
    facets = @Facet(value = "SfUtil.incl()")
)
public class BLdapGroup extends BLdapEntry
{

////////////////////////////////////////////////////////////////
// cn
////////////////////////////////////////////////////////////////

  public static final Property cn = newProperty(0, "", SfUtil.incl());
  /**
   * Holds the entry's cn value. It stays empty when the search result had no cn attribute or only
   * a non-text value. The discovery leaf then shows the distinguished name instead.
   */
  public String getCn() { return getString(cn); }
  public void setCn(String v) { setString(cn, v, null); }

//////////////////////////////////////////////////////////////////
//// Type
//////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLdapGroup.class);

}
