// Stand-in for the workbench's connection handler to a host: its port and the credentials to log in with.
package com.tridium.workbench.auth;

import javax.baja.naming.BHost;
import javax.baja.naming.BLocalHost;
import javax.baja.naming.BOrd;
import javax.baja.security.BPassword;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHostCnxHandler
  extends BCnxHandler
{
  public static final Property port = newProperty(0, 0, null);
  public static final Property username = newProperty(0, "", null);
  public static final Property password = newProperty(0, BPassword.DEFAULT, null);

  public int getPort() { return getInt(port); }

  public BUsernameAndPassword getCredentials() { return new BUsernameAndPassword(getString(username), ((BPassword)get(password)).getValue()); }

  public BOrd getHostOrd()
  {
    if (getHost() instanceof BHost) return ((BHost)getHost()).getAbsoluteOrd();
    return getHost() instanceof BLocalHost ? ((BLocalHost)getHost()).getAbsoluteOrd() : BOrd.NULL;
  }

  /** True when the host is this machine. */
  public boolean isLocalHost() { return getHost() instanceof BLocalHost || (getHost() instanceof BHost && ((BHost)getHost()).isLocal()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHostCnxHandler.class);
}
