// Stand-in for the workbench's handler of a kind of connection.
package com.tridium.workbench.auth;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the workbench's handler of a kind of connection (platform, station); there are none
 * to open from here.
 */
public class BCnxHandler
  extends BObject
{
  public static BCnxHandler[] getHandlersOnType(TypeInfo type, BObject host) { return new BCnxHandler[0]; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCnxHandler.class);
}
