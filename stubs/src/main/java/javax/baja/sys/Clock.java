// Stand-in for the framework's clock: the time, and actions invoked on a component after a delay.
package javax.baja.sys;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class Clock
{
  private Clock() { }

  public static BAbsTime time() { return BAbsTime.now(); }

  public static Ticket schedule(BComponent target, BRelTime delay, Action action, BValue arg)
  {
    return new Ticket(TIMER.schedule(() -> target.invoke(action, arg, null), delay.getMillis(), TimeUnit.MILLISECONDS));
  }

  public static final class Ticket
  {
    Ticket(ScheduledFuture<?> f) { this.f = f; }

    public void cancel() { f.cancel(false); }

    private final ScheduledFuture<?> f;
  }

  private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r ->
  {
    Thread t = new Thread(r, "Clock");
    t.setDaemon(true);
    return t;
  });
}
