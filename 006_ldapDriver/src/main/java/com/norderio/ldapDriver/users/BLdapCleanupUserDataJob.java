/*
 * Removes every user whose entry is no longer on the server. It asks the server for each user's
 * distinguished name and drops the users whose lookup reports that the name is not found.
 */
package com.norderio.ldapDriver.users;

import com.norderio.ldapDriver.BLdapServer;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.naming.NameNotFoundException;
import javax.naming.directory.DirContext;

/**
 * Cleans up the user data of a server: every user whose entry no longer exists on the server is
 * removed.
 */
@NiagaraType(agent = @AgentOn(types = { "ldapDriver:LdapServer" }))
public class BLdapCleanupUserDataJob
  extends BCleanupUserDataJob
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLdapCleanupUserDataJob.class);

  @Override
  public void run(Context cx) throws Exception
  {
    BLdapServer server = getServer();
    // One connection serves the whole run and is closed in the finally block.
    DirContext ctx = server.connect();
    try
    {
      // Iterates over an array of the users, so removing one does not disturb the loop.
      for (BLdapUser user : server.getUsers().getLdapUsers())
      {
        // Only the object classes are requested, because the lookup only checks that the entry
        // exists. Any naming error other than not-found ends the run.
        try { ctx.getAttributes(user.getDistinguishedName(), new String[] { "objectClass" }); }
        catch (NameNotFoundException e)
        {
          ((BComponent)user.getParent()).remove(user);
          log().message("ldapDriver", "cleanupUserData.removed", new Object[] { user.getDistinguishedName() });
        }
      }
    }
    finally
    {
      ctx.close();
    }
  }
}
