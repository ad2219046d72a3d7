/*
 * Runs LDAP discovery for the groups folder. getDiscoveryObjects casts the preferences and calls
 * getGroupList, which connects through the parent BLdapServer, searches with the preference base,
 * filter and scope, and turns each result into a BLdapGroup. It then copies each group's
 * distinguished name and cn into a BLdapGroupsDiscoveryLeaf. getDeviceType and getDeviceFolderType
 * name BLdapGroup and BLdapGroupsFolder as the types this folder holds. An instance lock is held
 * while search results are read, so concurrent discoveries on the same extension read their
 * results one at a time.
 */
package com.norderio.ldapDriver.groups;

import com.tridium.ndriver.discover.BINDiscoveryHost;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;
import com.norderio.ldapDriver.BLdapEntryDeviceExt;
import com.norderio.ldapDriver.BLdapSearchControlScope;
import com.norderio.ldapDriver.BLdapServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.baja.driver.BIDeviceFolder;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * This LdapGroups Device Ext is used to represent the Groups folder. It will get all the LDAP
 * entries found using this folder's {@link BLdapGroupsDiscoveryPreferences filter and scope}, and
 * create the corresponding discovered "leafs".
 */
@NiagaraType
@NiagaraProperty(
    name = "discoveryPreferences", 
    type = "BNDiscoveryPreferences", 
    defaultValue = "new BLdapGroupsDiscoveryPreferences()"
)
public class BLdapGroupsDeviceExt extends BLdapEntryDeviceExt
  implements BIDeviceFolder, BINDiscoveryHost
{
////////////////////////////////////////////////////////////////
// discoveryPreferences
////////////////////////////////////////////////////////////////

  public static final Property discoveryPreferences = newProperty(0, new BLdapGroupsDiscoveryPreferences(), null);
  public BNDiscoveryPreferences getDiscoveryPreferences() { return (BNDiscoveryPreferences)get(discoveryPreferences); }
  @Override
  public void setDiscoveryPreferences(BNDiscoveryPreferences v) { set(discoveryPreferences, v, null); }

//////////////////////////////////////////////////////////////////
//// Type
//////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLdapGroupsDeviceExt.class);





//////////////////////////////////////////////////////////////////
// Discovery
//////////////////////////////////////////////////////////////////

  public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs) throws Exception {

    lease();

    // The cast means discovery must be given BLdapGroupsDiscoveryPreferences, which is the default
    // value of discoveryPreferences; any other preference type throws ClassCastException here.
    BLdapGroupsDiscoveryPreferences dp = (BLdapGroupsDiscoveryPreferences) prefs;

    // look for available objects
    BLdapGroup[] groups = getGroupList(dp);

    // There is one leaf per group, in search-result order. Only distinguishedName and cn carry
    // over, so any other attributes gathered by getGroupList are dropped at this point.
    BLdapGroupsDiscoveryLeaf[] leafs = new BLdapGroupsDiscoveryLeaf[groups.length];
    for (int i=0; i<groups.length; i++) {
      BLdapGroupsDiscoveryLeaf discoveredObject = new BLdapGroupsDiscoveryLeaf();
      discoveredObject.setDistinguishedName(groups[i].getDistinguishedName());
      discoveredObject.setCn(groups[i].getCn());
      leafs[i] = discoveredObject;
    }

    return leafs;
  }

/////////////////////////////////////////////////////////////////
//// Subordinates
/////////////////////////////////////////////////////////////////

  public Type getDeviceType() {
    // Discovered leaves become BLdapGroup components, matching the leaf's VALID_DB_TYPES.
    return BLdapGroup.TYPE;
  }

  public Type getDeviceFolderType() {
    return BLdapGroupsFolder.TYPE;
  }

//////////////////////////////////////////////////////////////////
//// Custom methods
//////////////////////////////////////////////////////////////////

  private BLdapGroup[] getGroupList(BLdapGroupsDiscoveryPreferences prefs) throws NamingException {

    List<BLdapGroup> groups = new ArrayList<BLdapGroup>();

    // The extension must sit directly under a BLdapServer; otherwise this cast fails before any
    // connection is made.
    BLdapServer ldapServer = (BLdapServer) getParent();
    DirContext context = null;

    try {
      context = ldapServer.connect();

      // A new SearchControls starts with JNDI's one-level scope, and the switch below overrides
      // it. An ordinal that matches no case leaves that one-level default in place.
      SearchControls searchControls = new SearchControls();
      // Set the search scope from the discovery preferences
      BLdapSearchControlScope groupSearchControlScope = prefs.getGroupSearchScope(); 
      switch (groupSearchControlScope.getOrdinal()) {
        case BLdapSearchControlScope.OBJECT_SCOPE:
          searchControls.setSearchScope(SearchControls.OBJECT_SCOPE);
          break;
        case BLdapSearchControlScope.ONE_LEVEL_SCOPE:
          searchControls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
          break;
        case BLdapSearchControlScope.SUBTREE_SCOPE:
          searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
          break;
      }

      // The base and filter are passed unchanged from the preferences, for example base
      // dc=example,dc=com with the default objectClass filter.
      NamingEnumeration<SearchResult> searchResults = context.search(prefs.getGroupSearchBase(), prefs.getGroupSearchFilter(), searchControls);

      try  {
        lock.lock();
        while (searchResults.hasMoreElements()) {

          SearchResult sr = searchResults.next();
          BLdapGroup group = new BLdapGroup();
          group.setDistinguishedName(sr.getNameInNamespace());

          Attributes attributes = sr.getAttributes();
          NamingEnumeration<String> attrIdList = attributes.getIDs();
          while (attrIdList.hasMore()) {
            String id = attrIdList.next();
            Attribute attr = attributes.get(id);
            String value = "";
            // Only the first value of a multi-valued attribute is read. String values are used as
            // they are, byte arrays are decoded with the platform default charset, and any other
            // value type skips the attribute.
            Object obj = attr.get();
            if (obj instanceof String) {
              value = (String) obj;
            }
            else {
              if (obj instanceof byte[]) {
                value = new String((byte[]) obj);
              }
              else {
                continue;
              }
            }
            // The distinguished name was already set from getNameInNamespace, so a
            // distinguishedName attribute returned by the server is ignored.
            if ("distinguishedName".equals(id)) {
              continue; // distinguishedName is always added
            }
            else {
              if ("cn".equals(id)) {
                group.setCn(value);
              }
              else {
                // only add the attribute if no slot with that name exists yet
                if (group.get(id) == null) {
                  group.addAttributeValue(id, value);
                }
              }
            }
          }

          groups.add(group);
        }
      } finally {
        // The lock is released in finally so that a NamingException thrown while iterating does
        // not leave it held for the next discovery.
        lock.unlock();
      }
    }
    finally {
      // The connection is closed on both success and failure. If connect threw, context is still
      // null and there is nothing to close.
      if (context != null) {
         context.close();
      }
    }

    // An empty search yields an empty array rather than null, so getDiscoveryObjects returns zero
    // leaves.
    return groups.toArray(new BLdapGroup[groups.size()]);
  }

  /**
   * Each extension has its own lock, so discoveries on different extensions do not block each
   * other.
   */
  private Lock lock = new ReentrantLock();

}
