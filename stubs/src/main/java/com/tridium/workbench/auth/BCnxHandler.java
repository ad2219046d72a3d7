// Stand-in for the workbench's handler of a kind of connection.
package com.tridium.workbench.auth;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.baja.registry.AgentInfo;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the workbench's handler of a kind of connection (platform, station); there are none
 * to open from here.
 */
public class BCnxHandler
  extends BComponent
{
  public static BCnxHandler[] getHandlersOnType(TypeInfo type, BObject host)
  {
    List<BCnxHandler> out = new ArrayList<>();
    for (AgentInfo a : Sys.getRegistry().getAgents(type))
    {
      Type t = a.getAgentType().getType();
      if (!t.is(TYPE) || t.isAbstract()) continue;
      BCnxHandler h = (BCnxHandler)t.getInstance();
      h.host = host;
      out.add(h);
    }
    out.sort(Comparator.comparing(h -> h.getType().getTypeName()));
    return out.toArray(new BCnxHandler[0]);
  }

  /** The host the handler connects to. */
  public BObject getHost() { return host; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCnxHandler.class);

  private BObject host;
}
