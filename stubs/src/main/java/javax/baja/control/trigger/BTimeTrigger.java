// Stand-in for the framework's time trigger.
package javax.baja.control.trigger;

import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * While running it fires its fireTrigger topic at the times its trigger mode names.
 */
public class BTimeTrigger
  extends BComponent
{
  public static final Property triggerMode = newProperty(0, BDailyTriggerMode.make(), null);
  public static final Property nextTrigger = newProperty(Flags.READONLY | Flags.TRANSIENT, BAbsTime.NULL, null);
  public static final Action trigger = newAction(Flags.HIDDEN);
  public static final Topic fireTrigger = newTopic(0);

  public BTimeTrigger() { }
  public BTimeTrigger(BDailyTriggerMode mode) { set(triggerMode, mode, null); }

  public BDailyTriggerMode getTriggerMode() { return (BDailyTriggerMode)get(triggerMode); }
  public BAbsTime getNextTrigger() { return (BAbsTime)get(nextTrigger); }

  public void started() { schedule(); }
  public void stopped() { if (ticket != null) ticket.cancel(); }
  public void changed(Property p, Context cx) { if (p == triggerMode) schedule(); }

  /** The time has come: fireTrigger fires and the next time is scheduled. */
  public void doTrigger()
  {
    fire(fireTrigger, getNextTrigger(), null);
    schedule();
  }

  private void schedule()
  {
    if (ticket != null) ticket.cancel();
    BAbsTime now = Clock.time();
    BAbsTime next = getTriggerMode().getNextTrigger(now);
    set(nextTrigger, next, null);
    ticket = Clock.schedule(this, now.delta(next), trigger, null);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeTrigger.class);

  private Clock.Ticket ticket;
}
