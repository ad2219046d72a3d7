package com.norderio.ldapDriver.callbacks;

import com.norderio.ldapDriver.BLdapServer;
import com.norderio.ldapDriver.users.BLdapUsersDeviceExt;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BString;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Watches the server's users for changes: every polling interval it searches the user search base
 * for entries of the user search filter modified since the users' last update, updates the
 * matching users, fires the server's ldapEntryChanged topic with each changed distinguished name and
 * moves the last update time on. The watch ends at cleanUp.
 */
public class LdapChangeRegistrationCallback
  extends LdapConnectionCallback
{
  public LdapChangeRegistrationCallback(BLdapServer server) { this.server = server; }

  @Override
  public String getName() { return "ChangeRegistration"; }

  @Override
  public void invoke() throws NamingException
  {
    long period = Math.max(1, server.getPollingInterval().getMillis());
    timer.scheduleWithFixedDelay(this::poll, period, period, TimeUnit.MILLISECONDS);
  }

  @Override
  public void cleanUp() { timer.shutdownNow(); }

  /** One look for changed entries. */
  void poll()
  {
    BLdapUsersDeviceExt users = server.getUsers();
    BAbsTime now = BAbsTime.now();
    String since = STAMP.format(Instant.ofEpochMilli(users.getLastUpdateTime().getMillis()));
    try
    {
      DirContext ctx = openContext();
      try
      {
        SearchControls sc = new SearchControls();
        sc.setSearchScope(server.getSearchScope().getOrdinal());
        sc.setReturningAttributes(users.getQueryAttributes());
        NamingEnumeration<SearchResult> results = ctx.search(server.getUserSearchBase(),
          "(&" + server.getUserSearchFilter() + "(modifyTimestamp>=" + since + "))", sc);
        while (results.hasMore())
        {
          SearchResult r = results.next();
          users.updateUser(r.getNameInNamespace(), r.getAttributes());
          server.fireLdapEntryChanged(BString.make(r.getNameInNamespace()));
        }
        users.setLastUpdateTime(now);
      }
      finally
      {
        ctx.close();
      }
    }
    catch (Exception e)
    {
      LOG.log(Level.WARNING, "LDAP change poll failed: " + e);
    }
  }

  private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss'Z'").withZone(ZoneOffset.UTC);
  private static final Logger LOG = Logger.getLogger("ldapDriver");

  private final BLdapServer server;
  private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r ->
  {
    Thread t = new Thread(r, "LdapChangeRegistration");
    t.setDaemon(true);
    return t;
  });
}
