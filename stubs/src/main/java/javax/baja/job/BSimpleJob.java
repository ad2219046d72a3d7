// Stand-in for the framework's job that runs one method.
package javax.baja.job;

import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's job that runs one method: run(cx) does the work and reports
 * progress; a failure it throws fails the job.
 */
public abstract class BSimpleJob
  extends BJob
{
  public abstract void run(Context cx) throws Exception;

  /** The job's work: run(cx). */
  public final void doRun(Context cx) throws Exception { run(cx); }

  /** A running job is asked to stop (run checks for it). */
  public void doCancel(Context cx) { if (getJobState().isRunning()) setJobState(BJobState.canceling); }

  /** Percent done. */
  public void progress(int percent) { setProgress(percent); }

  /** True while the job has not completed. */
  public boolean isAlive() { return !getJobState().isComplete(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSimpleJob.class);
}
