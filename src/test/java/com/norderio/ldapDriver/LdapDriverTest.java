/*
 * Runs the LDAP driver against an UnboundID in-memory directory that every test shares. Each test
 * uses either a standalone server object pointed at that directory or the sample station's own
 * server. The tests cover the licence fault on station start, ping, registration with its vendor
 * read and change polling, the user cleanup job, attribute discovery up the object class
 * hierarchy, the object class list, and the workbench managers driven by text scripts. Background
 * work is awaited with waitFor. The directory outlives each test, so a test that changes an entry
 * sets it back.
 */
package com.norderio.ldapDriver;

import static org.junit.jupiter.api.Assertions.*;

import com.norderio.ldapDriver.attributes.BDiscoverableClassDef;
import com.norderio.ldapDriver.attributes.BDiscoverableClassDefContainer;
import com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryLeaf;
import com.norderio.ldapDriver.attributes.BLdapAttributesDiscoveryPreferences;
import com.norderio.ldapDriver.groups.BLdapGroup;
import com.norderio.ldapDriver.users.BLdapCleanupUserDataJob;
import com.norderio.ldapDriver.users.BLdapUser;
import com.norderio.ldapDriver.users.BLdapUsersFolder;
import com.norderio.ldapDriver.util.BObjectClassList;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.workbench.WbTestSupport;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.security.BPassword;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BLink;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.DuplicateSlotException;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LdapDriverTest
{
  static InMemoryDirectoryServer ds;

  @BeforeAll
  static void start() throws Exception { ds = LdapTestSupport.startServer(); }

  @AfterAll
  static void stop() { ds.shutDown(true); }

  static final String ALICE = "uid=alice,ou=People,dc=example,dc=com";

  /**
   * Polls up to 500 times with 20 ms sleeps, about ten seconds, then asserts the condition once
   * more so that a timeout fails the test.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException
  {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) Thread.sleep(20);
    assertTrue(done.getAsBoolean());
  }

  static BLdapServer stationServer() { return (BLdapServer)BOrd.make("station:|slot:/Drivers/LdapNetwork/LdapServer").get(); }

  /**
   * A detached user carrying only its distinguished name, ready to be added under a server's
   * users.
   */
  static BLdapUser user(String dn)
  {
    BLdapUser u = new BLdapUser();
    u.setDistinguishedName(dn);
    return u;
  }

  @Test
  void stationStartLeavesTheUnlicensedNetworkAndServerInFaultUnregistered() throws Exception
  {
    LdapTestSupport.bootStation(ds);
    BLdapNetwork net = (BLdapNetwork)BOrd.make("station:|slot:/Drivers/LdapNetwork").get();
    BLdapServer server = stationServer();
    assertTrue(net.getStatus().isFault());
    assertEquals("Not licensed: tridium:entsecLDAP", net.getFaultCause());
    assertTrue(server.isFault());
    assertEquals(net.getFaultCause(), server.getFaultCause());
    // started() stopped at doRegister: no vendor details, no link of the daily cleanup trigger
    assertEquals("", server.getVendorName());
    assertEquals(0, server.getChildren(BLink.class).length);
    // doRegister itself throws on this unlicensed server.
    assertThrows(BajaRuntimeException.class, server::doRegister);
  }

  @Test
  void pingOpensAConnectionAndReportsWhyItFailed()
  {
    BLdapServer s = LdapTestSupport.server(ds);
    // A ping copies the connection's pool size, 7 here, into the JNDI pool system property.
    s.getLdapConnection().setMaxSize(7);
    s.doPing();
    assertEquals("7", System.getProperty(BLdapConnection.JNDI_LDAP_CONNECT_POOL_MAXSIZE));
    assertFalse(s.getStatus().isDown());
    assertEquals("", s.getFaultCause());
    s.getLdapConnection().setConnectionPassword(BPassword.make("wrong"));
    s.doPing();
    assertTrue(s.getStatus().isDown());
    // LDAP result code 49 is invalidCredentials, caused here by the wrong bind password.
    assertTrue(s.getFaultCause().contains("error code 49"), s.getFaultCause());
  }

  @Test
  void registerReadsVendorDetailsAndThenWatchesTheUsersChangedSinceTheirLastUpdate() throws Exception
  {
    BLdapServer s = LdapTestSupport.server(ds);
    // BRelTime.make takes milliseconds, so changes are polled every 100 ms.
    s.setPollingInterval(BRelTime.make(100));
    BLdapUser alice = user(ALICE);
    s.getUsers().add("alice", alice);
    s.doRegister();
    // Registration reads the vendor details in the background, so the test waits for them.
    waitFor(() -> !s.getVendorName().isEmpty());
    assertEquals(3, s.getSupportedLDAPVersion());
    assertNull(s.getRegistrationCallback(), "users never fetched: nothing to watch");

    Thread.sleep(1100); // changes are found by their modifyTimestamp, in whole seconds
    // Setting the users' last update time gives registration a starting point, so the second
    // doRegister creates a callback that polls for entries modified after it.
    s.getUsers().setLastUpdateTime(BAbsTime.now());
    List<String> changed = new ArrayList<>();
    // Collects the value of each topic the server fires, which is the distinguished name of a
    // changed user.
    new Subscriber()
    {
      public void event(BComponentEvent e) { if (e.getId() == BComponentEvent.TOPIC_FIRED) synchronized (changed) { changed.add(e.getValue().toString()); } }
    }.subscribe(s);
    s.doRegister();
    ds.modify(ALICE, new Modification(ModificationType.REPLACE, "sn", "Smythe"));
    // The callback is cleaned up even when no change arrives and the wait fails.
    try { waitFor(() -> { synchronized (changed) { return !changed.isEmpty(); } }); }
    finally { s.getRegistrationCallback().cleanUp(); }
    synchronized (changed) { assertTrue(changed.stream().allMatch(ALICE::equals), changed.toString()); }
    // The new surname is copied into the attribute list of the user held by the server.
    assertEquals("Smythe", ((BLdapAttributeValuePair)alice.getAttributeList().get("sn")).getAttrValue());
    // Puts the shared directory entry back for the tests that follow.
    ds.modify(ALICE, new Modification(ModificationType.REPLACE, "sn", "Smith"));

    // a start after a restart keeps the one link of the daily cleanup trigger
    s.started();
    s.stopped();
    s.started();
    s.stopped();
    assertEquals(1, s.getChildren(BLink.class).length);
  }

  @Test
  void cleanupJobRemovesTheUsersDeletedFromTheServer() throws Exception
  {
    LdapTestSupport.bootStation(ds);
    BLdapServer s = stationServer();
    BLdapUsersFolder folder = new BLdapUsersFolder();
    s.getUsers().add("alice", user(ALICE));
    s.getUsers().add("old", folder);
    folder.add("carol", user("uid=carol,ou=People,dc=example,dc=com"));
    // The cleanup runs as a job in the job service, which the test finds by its type and waits on
    // until it completes.
    s.doCleanupUserData();
    BJobService jobs = (BJobService)Sys.getService(BJobService.TYPE);
    BLdapCleanupUserDataJob job = jobs.getChildren(BLdapCleanupUserDataJob.class)[0];
    waitFor(() -> job.getJobState().isComplete());
    assertEquals(BJobState.success, job.getJobState());
    // Users still in the directory are kept, and deleted ones are removed, including users inside
    // a nested users folder.
    assertNotNull(s.getUsers().get("alice"));
    assertNull(folder.get("carol"));
  }

  @Test
  void attributeDiscoveryWalksTheSuperclassesAndSkipsAClassThatFails() throws Exception
  {
    BLdapServer s = LdapTestSupport.server(ds);
    BLdapAttributesDiscoveryPreferences p = new BLdapAttributesDiscoveryPreferences();
    // A class the schema lacks comes first, to show that discovery skips it and goes on to the
    // next class.
    p.setObjectClassList(BObjectClassList.make("noSuchClass", "organizationalPerson"));
    List<String> found = new ArrayList<>();
    for (BINDiscoveryObject o : s.getAttributes().getDiscoveryObjects(p))
    {
      BLdapAttributesDiscoveryLeaf l = (BLdapAttributesDiscoveryLeaf)o;
      found.add(l.getAttrName() + "/" + l.getParentClass() + "/" + l.getIsMandatory());
    }
    // Each leaf records the class that declares its attribute: walking up from
    // organizationalPerson reaches person, whose sn and cn are mandatory.
    assertTrue(found.containsAll(List.of("ou/organizationalPerson/false", "sn/person/true", "cn/person/true")), found.toString());
    assertFalse(found.stream().anyMatch(f -> f.startsWith("objectClass/")), "top is not walked");
    // Mandatory attribute names are stored joined by ';', in discovery order.
    assertEquals("sn;cn", s.getAttributes().getMandatoryAttributes());
  }

  @Test
  void objectClassContainerPutsBackItsDefaultsAndTakesEachClassOnce()
  {
    BDiscoverableClassDefContainer c = new BDiscoverableClassDefContainer();
    // start fills an empty container with the three default classes.
    c.start();
    assertEquals(List.of("person", "organizationalPerson", "inetOrgPerson"), names(c));
    c.addLDAPObjectType(BDiscoverableClassDef.make("groupOfNames"));
    // Each class is one slot, so adding person a second time throws.
    assertThrows(DuplicateSlotException.class, () -> c.addLDAPObjectType(BDiscoverableClassDef.make("person")));
    c.stop();
    c.remove("person");
    c.start();
    // A default class removed while the container is stopped is put back on start, after the
    // classes already there.
    assertEquals(List.of("organizationalPerson", "inetOrgPerson", "groupOfNames", "person"), names(c));
  }

  @Test
  void addActionTakesTheObjectClassEditedInItsSheet() throws Exception
  {
    LdapTestSupport.bootStation(ds);
    // Opens the list's sheet, starts the add action, sets the new class's objectClass field to
    // groupOfNames and confirms both dialogs.
    WbTestSupport.workbench("open station:|slot:/Drivers/LdapNetwork/LdapServer/attributes/objectClassList",
      "press addLDAPObjectType", "press edit objectClass", "type 1 groupOfNames", "press OK", "press OK");
    assertEquals(List.of("person", "organizationalPerson", "inetOrgPerson", "groupOfNames"), names(stationServer().getAttributes().getObjectClassList()));
  }

  /**
   * Object class names in child order.
   */
  static List<String> names(BDiscoverableClassDefContainer c)
  {
    List<String> out = new ArrayList<>();
    for (BDiscoverableClassDef d : c.getChildren(BDiscoverableClassDef.class)) out.add(d.getObjectClass());
    return out;
  }

  @Test
  void managersDiscoverAndAddGroupsUsersAndAttributes() throws Exception
  {
    LdapTestSupport.bootStation(ds);
    // Scripts the workbench through the network view, then group discovery with a groupOfNames
    // filter, then user discovery, each adding the selected row, and then attribute discovery for
    // person. The returned text is everything the views printed.
    String out = WbTestSupport.workbench(
      "open station:|slot:/Drivers/LdapNetwork",
      "open station:|slot:/Drivers/LdapNetwork/LdapServer/groups",
      "press Discover", "type 2 (objectClass=groupOfNames)", "press OK", "select 1 0", "press Add", "press OK",
      "open station:|slot:/Drivers/LdapNetwork/LdapServer/users",
      "press Discover", "press OK", "select 1 0", "press Add", "press OK",
      "open station:|slot:/Drivers/LdapNetwork/LdapServer/attributes",
      "press Discover", "press Edit ObjectClassList", "type 1 person", "press OK", "press OK");
    assertTrue(out.contains("Ldap Ext Manager"), out);
    // The network view lists the server with its fault status.
    assertTrue(out.contains("0: LdapServer | {fault} |"), out);
    BLdapGroup g = (BLdapGroup)BOrd.make("station:|slot:/Drivers/LdapNetwork/LdapServer/groups/Operators").get();
    assertEquals("cn=Operators,ou=Groups,dc=example,dc=com", g.getDistinguishedName());
    assertEquals("Operators", g.getCn());
    BLdapUser alice = (BLdapUser)BOrd.make("station:|slot:/Drivers/LdapNetwork/LdapServer/users/Alice").get();
    assertEquals(ALICE, alice.getDistinguishedName());
    assertEquals("Operators", alice.getGroupNameList().get("Operators").toString());
    assertNotNull(alice.getObjectClassList().get("inetOrgPerson"));
    assertFalse(stationServer().getUsers().getLastUpdateTime().isNull());
    assertTrue(out.contains("sn | sn | true | person"), out);
  }
}
