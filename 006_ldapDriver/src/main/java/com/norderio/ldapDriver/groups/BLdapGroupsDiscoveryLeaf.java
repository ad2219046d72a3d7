/*
 * Holds one discovered LDAP group as its distinguished name and cn, filled in by
 * BLdapGroupsDeviceExt.getDiscoveryObjects. getDiscoveryName builds the display name from these
 * two values. VALID_DB_TYPES limits what the leaf can be added as to BLdapGroup.
 */
package com.norderio.ldapDriver.groups;

import com.tridium.ndriver.discover.BINDiscoveryIcon;
import com.tridium.ndriver.discover.BNDiscoveryLeaf;
import com.tridium.ndriver.util.SfUtil;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Discovered leaf for Groups devices.
 */
@NiagaraType
@NiagaraProperties(
   {
       @NiagaraProperty(
           name = "distinguishedName", 
           type = "String", 
           defaultValue = "", 
           facets = @Facet(value = "SfUtil.incl()")
       ),
       @NiagaraProperty(
           name = "cn", 
           type = "String", 
           defaultValue = "", 
           facets = @Facet(value = "SfUtil.incl()")
       )
   })
public class BLdapGroupsDiscoveryLeaf
  extends BNDiscoveryLeaf
  implements BINDiscoveryIcon
{
////////////////////////////////////////////////////////////////
// distinguishedName
////////////////////////////////////////////////////////////////

  public static final Property distinguishedName = newProperty(0, "", SfUtil.incl());
  public String getDistinguishedName() { return getString(distinguishedName); }
  public void setDistinguishedName(String v) { setString(distinguishedName, v, null); }

////////////////////////////////////////////////////////////////
// cn
////////////////////////////////////////////////////////////////

  public static final Property cn = newProperty(0, "", SfUtil.incl());
  public String getCn() { return getString(cn); }
  public void setCn(String v) { setString(cn, v, null); }

//////////////////////////////////////////////////////////////////
//// Type
//////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLdapGroupsDiscoveryLeaf.class);

  @Override
  public TypeInfo[] getValidDatabaseTypes() { return VALID_DB_TYPES; }
  // Only BLdapGroup is offered when this leaf is added to the database, which is the same type the
  // device extension reports from getDeviceType.
  public static final TypeInfo[] VALID_DB_TYPES = 
  {
      BLdapGroup.TYPE.getTypeInfo()
  };

////////////////////////////////////////////////////////////////
// Discovery Methods
////////////////////////////////////////////////////////////////

  public String getDiscoveryName() {
    String displayName = getCn();
    // A null, empty or whitespace-only cn falls back to the distinguished name. For example, cn "
    // " with DN ou=ops,dc=example,dc=com names the entry after the DN.
    if (((displayName == null) || "".equals(displayName.trim()))) {
      displayName = getDistinguishedName();
    }
    // Escaping converts characters not allowed in slot names, such as the commas and equals signs
    // of a DN, into a slot-safe form.
    return SlotPath.escape(displayName);
  }

  public BIcon getDiscoveryIcon() {
    // No custom icon is supplied for group leaves.
    return null;
  }
  
////////////////////////////////////////////////////////////////
// Target update
////////////////////////////////////////////////////////////////

  // nothing is copied onto the target
  public void updateTarget(BComponent target) 
  {
  }


}
