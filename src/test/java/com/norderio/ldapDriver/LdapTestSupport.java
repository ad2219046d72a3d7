package com.norderio.ldapDriver;

import com.tridium.sys.station.StationFile;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

import javax.baja.naming.BOrd;
import javax.baja.security.BPassword;
import javax.baja.sys.BStation;

/** UnboundID's in-memory server with the sample directory, the sample station and the text UI. */
public final class LdapTestSupport
{
  private LdapTestSupport() { }

  /** The in-memory server on a free port of 127.0.0.1, loaded with station/ldap.ldif. */
  public static InMemoryDirectoryServer startServer() throws Exception
  {
    InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("dc=example,dc=com");
    cfg.addAdditionalBindCredentials("uid=admin,ou=system", "secret");
    cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 0, null));
    InMemoryDirectoryServer ds = new InMemoryDirectoryServer(cfg);
    ds.importFromLDIF(true, new File("station/ldap.ldif"));
    ds.startListening();
    return ds;
  }

  /** A server whose connection points at the in-memory server. */
  public static BLdapServer server(InMemoryDirectoryServer ds)
  {
    BLdapServer s = new BLdapServer();
    connectTo(s, ds);
    s.setUserSearchBase("ou=People,dc=example,dc=com");
    s.setSearchScope(BLdapSearchControlScope.oneLevelScope);
    return s;
  }

  public static void connectTo(BLdapServer s, InMemoryDirectoryServer ds)
  {
    BLdapConnection c = s.getLdapConnection();
    c.setConnectionHost("127.0.0.1");
    c.setConnectionPort(ds.getListenPort());
    c.setTls(false);
    c.setConnectionPassword(BPassword.make("secret"));
  }

  /** The sample station booted, its LDAP server pointed at the in-memory server. */
  public static BStation bootStation(InMemoryDirectoryServer ds) throws Exception
  {
    System.setProperty("niagara.userHome", Files.createTempDirectory("wbhome").toString());
    BStation st = StationFile.boot(new File("station/config.xml"));
    connectTo((BLdapServer)BOrd.make("station:|slot:/Drivers/LdapNetwork/LdapServer").get(), ds);
    return st;
  }
}
