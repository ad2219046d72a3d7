// Stand-in for the schedule module's Hx weekly scheduler view (it edits a schedule's week; nothing is drawn here).
package com.tridium.schedule.hx;

import javax.baja.hx.BHxView;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BHxWeeklyScheduler
  extends BHxView
{
  public static final BHxWeeklyScheduler INSTANCE = new BHxWeeklyScheduler();

  private BHxWeeklyScheduler() { }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxWeeklyScheduler.class);
}
