// Stand-in for the framework's history extension that collects at a fixed interval.
package javax.baja.history.ext;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.baja.history.BCollectionInterval;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * While it runs, each interval it writes a record of the point's out value.
 */
public abstract class BIntervalHistoryExt
  extends BHistoryExt
{
  public static final Property interval = newProperty(0, BRelTime.makeMinutes(15), null);

  public BRelTime getInterval() { return (BRelTime)get(interval); }
  public void setInterval(BRelTime v) { set(interval, v, null); }

  protected abstract void writeRecord(BAbsTime timestamp, BStatusValue out) throws IOException;

  public void started() throws Exception
  {
    getHistoryConfig().setInterval(BCollectionInterval.make(getInterval()));
    super.started();
    long ms = getInterval().getMillis();
    tick = TIMER.scheduleAtFixedRate(() ->
    {
      try { if (isRunning() && getEnabled()) writeRecord(BAbsTime.now(), (BStatusValue)getParentPoint().get("out")); }
      catch (Exception e) { setFaultCause(e.toString()); }
    }, ms, ms, TimeUnit.MILLISECONDS);
  }

  public void stopped() throws Exception
  {
    if (tick != null) tick.cancel(false);
  }

  public void changed(Property p, Context cx)
  {
    if (p == interval) getHistoryConfig().setInterval(BCollectionInterval.make(getInterval()));
    super.changed(p, cx);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIntervalHistoryExt.class);

  private ScheduledFuture<?> tick;
  private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r ->
  {
    Thread t = new Thread(r, "HistoryCollection");
    t.setDaemon(true);
    return t;
  });
}
