/*
 * Holds the base DN, filter and scope that BLdapGroupsDeviceExt.getGroupList passes to the LDAP
 * search. It also names BLdapGroupsDiscoveryLeaf as the leaf type that discovery produces. The
 * base and filter are edited with driver field editors, and doNotAskAgain is overridden with its
 * own flags and a false default.
 */
package com.norderio.ldapDriver.groups;

import com.tridium.ndriver.discover.BNDiscoveryPreferences;
import com.tridium.ndriver.util.SfUtil;
import com.norderio.ldapDriver.BLdapSearchControlScope;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Discovery preferences for Groups devices.
 */
@NiagaraType
@NiagaraProperties(
    {
        @NiagaraProperty(
            name = "doNotAskAgain", 
            type = "boolean", 
            flags = 5, 
            defaultValue = "false",
            override = true
        ), 
        @NiagaraProperty(
            name = "groupSearchBase", 
            type = "String", 
            defaultValue = "dc=example,dc=com",
            facets = { @Facet(name = "BFacets.FIELD_EDITOR", value = "\"ldapDriver:LdapSearchBaseFE\"") }
        ),
        @NiagaraProperty(
            name = "groupSearchFilter",
            type = "String", 
            defaultValue = "(|(objectClass=organizationalUnit)(objectClass=groupofnames)(objectClass=group))",
            facets = { @Facet(name = "BFacets.FIELD_EDITOR", value = "\"ldapDriver:LdapSearchFilterFE\"") }
        ),
        @NiagaraProperty(
            name = "groupSearchScope",
            type = "BLdapSearchControlScope",
            defaultValue = "BLdapSearchControlScope.objectScope",
            facets = { @Facet(value = "SfUtil.incl(SfUtil.MGR_EDIT)") }
        )
    }
)
public class BLdapGroupsDiscoveryPreferences
  extends BNDiscoveryPreferences
{
////////////////////////////////////////////////////////////////
// doNotAskAgain
////////////////////////////////////////////////////////////////

  public static final Property doNotAskAgain = newProperty(5, false, null);

////////////////////////////////////////////////////////////////
// groupSearchBase
////////////////////////////////////////////////////////////////

  public static final Property groupSearchBase = newProperty(0, "dc=example,dc=com", BFacets.make(BFacets.FIELD_EDITOR, "ldapDriver:LdapSearchBaseFE"));
  // The search base is used unchanged, so the default dc=example,dc=com finds entries only if the
  // directory has that naming context.
  public String getGroupSearchBase() { return getString(groupSearchBase); }
  public void setGroupSearchBase(String v) { setString(groupSearchBase, v, null); }

////////////////////////////////////////////////////////////////
// groupSearchFilter
////////////////////////////////////////////////////////////////

  public static final Property groupSearchFilter = newProperty(0, "(|(objectClass=organizationalUnit)(objectClass=groupofnames)(objectClass=group))", BFacets.make(BFacets.FIELD_EDITOR, "ldapDriver:LdapSearchFilterFE"));
  // The default filter returns any entry whose objectClass is organizationalUnit, groupofnames or
  // group; matching one of the three is enough.
  public String getGroupSearchFilter() { return getString(groupSearchFilter); }
  public void setGroupSearchFilter(String v) { setString(groupSearchFilter, v, null); }

////////////////////////////////////////////////////////////////
// groupSearchScope
////////////////////////////////////////////////////////////////

  public static final Property groupSearchScope = newProperty(0, BLdapSearchControlScope.objectScope, SfUtil.incl("ed"));
  // With the default objectScope, only the base entry itself is tested against the filter, so the
  // default settings return at most one group. Choose one-level or subtree scope to list the
  // entries below the base.
  public BLdapSearchControlScope getGroupSearchScope() { return (BLdapSearchControlScope)get(groupSearchScope); }
  public void setGroupSearchScope(BLdapSearchControlScope v) { set(groupSearchScope, v, null); }
  
//////////////////////////////////////////////////////////////////
//// Type
//////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLdapGroupsDiscoveryPreferences.class);

  // Discovery creates leaves of this type, and the device extension fills each one from a single
  // search result.
  @Override
  public Type getDiscoveryLeafType() { return BLdapGroupsDiscoveryLeaf.TYPE; }


}
