// Stand-in for the platform daemon's access level of a session's user.
package com.tridium.platform.daemon;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BDaemonAccessLevel
  extends BFrozenEnum
{
  public static final BDaemonAccessLevel limited = new BDaemonAccessLevel(0);
  public static final BDaemonAccessLevel full = new BDaemonAccessLevel(1);

  private BDaemonAccessLevel(int ordinal) { super(ordinal); }

  public boolean atLeast(BDaemonAccessLevel level) { return getOrdinal() >= level.getOrdinal(); }

  public static final BDaemonAccessLevel DEFAULT = full;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDaemonAccessLevel.class);
}
