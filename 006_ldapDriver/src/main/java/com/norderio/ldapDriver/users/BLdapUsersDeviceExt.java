/*
 * Keeps the users of an LDAP server in step with the directory. Discovery searches the server's
 * user base and turns each entry into a discovery leaf. Users added here, and users passed to
 * updateUser by the change poll, are filled from their entry: the object classes, the group names
 * and the other attributes go into three separate lists. lastUpdateTime marks the start of the
 * last successful fetch, which the change poll uses as its lower bound.
 */
package com.norderio.ldapDriver.users;

import com.tridium.ndriver.discover.BINDiscoveryHost;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;
import com.norderio.ldapDriver.BLdapAttributeValuePair;
import com.norderio.ldapDriver.BLdapEntryDeviceExt;
import com.norderio.ldapDriver.BLdapServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.driver.BIDeviceFolder;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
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
 * The users of an LDAP server. Discovery searches the server's user search base with its user
 * search filter and scope and records the time the users were fetched. Users added here get the
 * object classes, attributes and group names of their entry; the server's change registration
 * keeps them up to date.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "discoveryPreferences", type = "BNDiscoveryPreferences", defaultValue = "new BLdapUsersDiscoveryPreferences()"),
  @NiagaraProperty(name = "lastUpdateTime", type = "BAbsTime", defaultValue = "BAbsTime.NULL", flags = Flags.READONLY)
})
public class BLdapUsersDeviceExt
  extends BLdapEntryDeviceExt
  implements BIDeviceFolder, BINDiscoveryHost
{
  // The discovery settings; by default a BLdapUsersDiscoveryPreferences.
  public static final Property discoveryPreferences = newProperty(0, new BLdapUsersDiscoveryPreferences(), null);
  public BNDiscoveryPreferences getDiscoveryPreferences() { return (BNDiscoveryPreferences)get(discoveryPreferences); }
  @Override
  public void setDiscoveryPreferences(BNDiscoveryPreferences v) { set(discoveryPreferences, v, null); }

  /** When the users were last fetched from the server; NULL until the first time. */
  public static final Property lastUpdateTime = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public BAbsTime getLastUpdateTime() { return (BAbsTime)get(lastUpdateTime); }
  public void setLastUpdateTime(BAbsTime v) { set(lastUpdateTime, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLdapUsersDeviceExt.class);

////////////////////////////////////////////////////////////////
// Discovery
////////////////////////////////////////////////////////////////

  public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences prefs) throws Exception
  {
    // The extension must sit directly under its BLdapServer.
    BLdapServer server = (BLdapServer)getParent();
    // Taken before the search, so an entry that changes while the search runs is still newer than
    // the stored time on the next poll.
    BAbsTime now = BAbsTime.now();
    List<BLdapUsersDiscoveryLeaf> leafs = new ArrayList<>();
    DirContext ctx = server.connect();
    try
    {
      // Null returning attributes make the search return all attributes of each entry.
      NamingEnumeration<SearchResult> results = ctx.search(server.getUserSearchBase(), server.getUserSearchFilter(), controls(null));
      while (results.hasMore())
      {
        SearchResult r = results.next();
        Attributes a = r.getAttributes();
        BLdapUsersDiscoveryLeaf leaf = new BLdapUsersDiscoveryLeaf();
        leaf.setDistinguishedName(r.getNameInNamespace());
        // A missing attribute becomes "".
        leaf.setFirstName(first(a.get("givenName")));
        leaf.setLastName(first(a.get("sn")));
        leaf.setEmployeeNumber(first(a.get("employeeNumber")));
        // All object classes are joined with commas, for example "top,person".
        if (a.get("objectClass") != null) leaf.setUserTypes(String.join(",", values(a.get("objectClass"))));
        leafs.add(leaf);
      }
    }
    finally
    {
      ctx.close();
    }
    // Reached only when the search completed, so a failed discovery keeps the old time.
    setLastUpdateTime(now);
    return leafs.toArray(new BINDiscoveryObject[0]);
  }

  // The component type the discovered users become.
  public Type getDeviceType() { return BLdapUser.TYPE; }

  // The folder type that can group users under this extension.
  public Type getDeviceFolderType() { return BLdapUsersFolder.TYPE; }

////////////////////////////////////////////////////////////////
// Users
////////////////////////////////////////////////////////////////

  /**
   * The attributes a user query asks for: the attributes extension's mandatory attributes (all when
   * there are none), the object classes and the group attribute.
   */
  public String[] getQueryAttributes()
  {
    // An empty setting returns null, which makes the directory return every attribute.
    String mandatory = getServer().getAttributes().getMandatoryAttributes();
    if (mandatory.isEmpty()) return null;
    // For example, "cn;mail" with group attribute "memberOf" gives cn, mail, objectClass and
    // memberOf.
    List<String> ids = new ArrayList<>(Arrays.asList(mandatory.split(";")));
    ids.add("objectClass");
    String group = getServer().getAttributes().getGroupAttribute();
    if (!group.isEmpty()) ids.add(group);
    return ids.toArray(new String[0]);
  }

  /** Fills the user of that distinguished name (if there is one here) from its entry's attributes. */
  public void updateUser(String dn, Attributes attrs) throws NamingException
  {
    // Walks this extension and its user folders. Distinguished names are compared ignoring case;
    // every match is filled, and when none matches nothing happens.
    for (BLdapUser u : users(this, new ArrayList<>()))
      if (u.getDistinguishedName().equalsIgnoreCase(dn)) fill(u, attrs);
  }

  /** Reads the user's entry from the server into the user. */
  public void loadUser(BLdapUser user) throws NamingException
  {
    DirContext ctx = getServer().connect();
    // Reads only the query attributes, or all attributes when there are no mandatory ones.
    try { fill(user, ctx.getAttributes(user.getDistinguishedName(), getQueryAttributes())); }
    finally { ctx.close(); }
  }

  /** The users here and in the folders below. */
  public BLdapUser[] getLdapUsers() { return users(this, new ArrayList<>()).toArray(new BLdapUser[0]); }

  @Override
  public void added(Property p, Context cx)
  {
    BValue v = get(p);
    // Ignores values that are not users and users without a distinguished name.
    if (!(v instanceof BLdapUser) || ((BLdapUser)v).getDistinguishedName().isEmpty()) return;
    try { loadUser((BLdapUser)v); }
    catch (Exception e) { LOG.log(Level.WARNING, "Cannot read LDAP user " + ((BLdapUser)v).getDistinguishedName() + ": " + e); }
  }

  private void fill(BLdapUser user, Attributes attrs) throws NamingException
  {
    String group = getServer().getAttributes().getGroupAttribute();
    BComponent classes = user.getObjectClassList();
    BComponent attributes = user.getAttributeList();
    BVector groups = user.getGroupNameList();
    // All three lists are emptied first, so values removed in the directory also disappear here.
    classes.removeAll();
    attributes.removeAll();
    groups.removeAll();
    for (NamingEnumeration<? extends Attribute> e = attrs.getAll(); e.hasMore(); )
    {
      Attribute a = e.next();
      // Attribute ids are matched ignoring case. With an empty group attribute no id matches it,
      // so those values go to the attribute list.
      if (a.getID().equalsIgnoreCase("objectClass"))
        for (String oc : values(a)) classes.add(SlotPath.escape(oc), BString.make(oc));
      else if (a.getID().equalsIgnoreCase(group))
        for (String g : values(a)) groups.add(SlotPath.escape(g), BString.make(g));
      else
        attributes.add(SlotPath.escape(a.getID()), BLdapAttributeValuePair.make(a.getID(), first(a)));
    }
  }

  // Collects users depth first into out. Only user folders are searched, and any other child
  // component is skipped.
  private static List<BLdapUser> users(BComponent c, List<BLdapUser> out)
  {
    for (BComponent k : c.getChildComponents())
      if (k instanceof BLdapUser) out.add((BLdapUser)k);
      else if (k instanceof BLdapUsersFolder) users(k, out);
    return out;
  }

  private BLdapServer getServer() { return (BLdapServer)getParent(); }

  private SearchControls controls(String[] attrs)
  {
    SearchControls sc = new SearchControls();
    sc.setSearchScope(getServer().getSearchScope().getOrdinal());
    sc.setReturningAttributes(attrs);
    return sc;
  }

  // The first value as text: bytes are decoded with the default charset, and a missing attribute
  // or value gives "".
  private static String first(Attribute a) throws NamingException
  {
    Object v = a == null ? null : a.get();
    return v instanceof byte[] ? new String((byte[])v) : v == null ? "" : v.toString();
  }

  // All values as text, with bytes decoded as in first.
  private static List<String> values(Attribute a) throws NamingException
  {
    List<String> out = new ArrayList<>();
    for (NamingEnumeration<?> e = a.getAll(); e.hasMore(); ) { Object v = e.next(); out.add(v instanceof byte[] ? new String((byte[])v) : String.valueOf(v)); }
    return out;
  }

  private static final Logger LOG = Logger.getLogger("ldapDriver");
}
