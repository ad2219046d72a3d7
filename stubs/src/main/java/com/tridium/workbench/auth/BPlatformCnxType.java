// Stand-in for the workbench's kind of platform connections: its handlers are the agents on it.
package com.tridium.workbench.auth;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPlatformCnxType
  extends BObject
{
  private BPlatformCnxType() { }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPlatformCnxType.class);
}
