// Stand-in for the framework's job.
package javax.baja.job;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Its state, times, progress and log; submitted to the job service, run by run(), ended by
 * complete().
 */
public abstract class BJob
  extends BComponent
{
  public static final Property jobState = newProperty(Flags.READONLY, BJobState.unknown, null);
  public static final Property progress = newProperty(Flags.READONLY, 0, null);
  public static final Property startTime = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public static final Property heartbeatTime = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public static final Property endTime = newProperty(Flags.READONLY, BAbsTime.NULL, null);

  public static final Action cancel = newAction(0, null);
  public static final Action dispose = newAction(0, null);
  public static final Action readLog = newAction(0, null);

  public BJobState getJobState() { return (BJobState)get(jobState); }
  public void setJobState(BJobState v) { set(jobState, v, null); }
  public int getProgress() { return getInt(progress); }
  public void setProgress(int v) { setInt(progress, v, null); }
  public BAbsTime getStartTime() { return (BAbsTime)get(startTime); }
  public void setStartTime(BAbsTime v) { set(startTime, v, null); }
  public BAbsTime getEndTime() { return (BAbsTime)get(endTime); }
  public void setEndTime(BAbsTime v) { set(endTime, v, null); }

  /** Mounts the job in the job service, which calls doSubmit. */
  public BOrd submit(Context cx) { return ((BJobService)Sys.getService(BJobService.TYPE)).submit(this, cx); }

  /** Runs the job on a thread of its own. */
  public void doSubmit(Context cx)
  {
    setStartTime(Clock.time());
    Thread t = new Thread(() -> runJob(cx), "Job:" + getName());
    t.setDaemon(true);
    t.start();
  }

  /** Runs doRun; a job still running afterwards succeeded. */
  public void runJob(Context cx)
  {
    setJobState(BJobState.running);
    set(heartbeatTime, Clock.time());
    try
    {
      doRun(cx);
      if (getJobState().isRunning()) success();
    }
    catch (JobCancelException e) { complete(BJobState.canceled); }
    catch (Throwable e)
    {
      log().failed("baja", "job.failed", e);
      complete(BJobState.failed);
    }
  }

  public abstract void doRun(Context cx) throws Exception;

  public void doCancel(Context cx) throws Exception
  {
    if (getJobState().isRunning()) setJobState(BJobState.canceling);
  }

  public void doDispose(Context cx)
  {
    if (getParent() instanceof BJobService) ((BComponent)getParent()).remove(this);
  }

  public BString doReadLog() { return BString.make(log.toString()); }

  public void success() { complete(BJobState.success); }

  public void complete(BJobState state)
  {
    setJobState(state);
    setEndTime(Clock.time());
    set(heartbeatTime, getEndTime());
    if (state == BJobState.success) setProgress(100);
  }

  public JobLog log() { return log; }

  public void resetLog() { log.reset(); }

  /** A job in the station is in no client session. */
  public javax.baja.naming.BISession getSession() { return null; }

  private final JobLog log = new JobLog();
}
