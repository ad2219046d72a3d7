/*
 * Keeps a schedule's out equal to a copy of defaultOutput. update runs when the component starts
 * and each time defaultOutput changes. A change also stamps lastModified, and outSource then names
 * defaultOutput as where out came from.
 */
package com.norderio.nacDriver.doors;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A door mode schedule: its out (true: the doors it is linked to are unlocked) is what the doors
 * follow. The week's events are edited in the weekly scheduler; with none, out is the default output.
 */
@NiagaraType
public class BNACDoorModeSchedule
  extends BComponent
{
  public static final Property defaultOutput = newProperty(0, new BStatusBoolean(false), null);
  public static final Property cleanupExpiredEvents = newProperty(0, true, null);
  /**
   * The scan limit defaults to seven days.
   */
  public static final Property scanLimit = newProperty(0, BRelTime.makeDays(7), null);
  public static final Property lastModified = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public static final Property outSource = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusBoolean(false), null);
  public static final Property nextTime = newProperty(Flags.READONLY | Flags.TRANSIENT, BAbsTime.NULL, null);
  /**
   * nextValue starts with null status rather than ok.
   */
  public static final Property nextValue = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusBoolean(false, BStatus.nullStatus), null);

  public BStatusBoolean getDefaultOutput() { return (BStatusBoolean)get(defaultOutput); }
  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }

  @Override
  public void started() { update(); }

  @Override
  public void changed(Property p, Context cx)
  {
    // Only defaultOutput is matched, so the changed events fired by update's own writes to out and
    // outSource, and by the lastModified stamp, trigger no further update.
    if (p == defaultOutput) { set(lastModified, BAbsTime.now(), cx); update(); }
  }

  private void update()
  {
    set(out, getDefaultOutput().newCopy(), null);
    // A null context is used here, while the lastModified stamp passes on the caller's context.
    setString(outSource, "defaultOutput", null);
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNACDoorModeSchedule.class);
}
