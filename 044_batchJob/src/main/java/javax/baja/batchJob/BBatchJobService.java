package javax.baja.batchJob;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * The station's batch job service: its queue runs the submitted batch jobs one at a time, its
 * summary manager keeps one summary per completed job, and it raises the jobs' alerts
 * (jobAlert: message and ord) and tells of disposed jobs (jobDisposed).
 */
@NiagaraType
public class BBatchJobService
  extends BAbstractService
{
  public static final Topic jobAlert = newTopic(0, null);
  public static final Topic jobDisposed = newTopic(0, null);

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BBatchJobService.class);

  public IJobDispatcher getJobQueue() { return queue; }

  public JobSummaryManager getJobSummaryManager() { return summaries; }

  public void newAlert(String message, BOrd source)
  {
    fire(jobAlert, BFacets.make("message", BString.make(message), "ord", source), null);
  }

  public void notifyDisposed(BBatchJob job) { fire(jobDisposed, job, null); }

  /** Runs the jobs in the order they come, on one thread. */
  private static final class Queue
    implements IJobDispatcher
  {
    public void dispatch(BBatchJob job, Context cx)
    {
      FutureTask<Void> task = new FutureTask<>(() ->
      {
        pending.remove(job);
        if (!job.getJobState().isComplete()) job.runJob(cx);
      }, null);
      pending.put(job, task);
      worker.execute(task);
    }

    public void cancel(BBatchJob job, Context cx)
    {
      Future<?> f = pending.remove(job);
      if (f != null) f.cancel(false);
    }

    private final Map<BBatchJob, Future<?>> pending = new ConcurrentHashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r ->
    {
      Thread t = new Thread(r, "BatchJobQueue");
      t.setDaemon(true);
      return t;
    });
  }

  /** What a completed job was: its type, start and end time, state and submitter. */
  public static final class JobSummary
  {
    JobSummary(BBatchJob job)
    {
      type = job.getType();
      startTime = job.getStartTime();
      endTime = job.getEndTime();
      state = job.getJobState();
      submitUser = job.getSubmitUser();
    }

    public final Type type;
    public final BAbsTime startTime, endTime;
    public final BJobState state;
    public final String submitUser;
  }

  public static final class JobSummaryManager
  {
    public JobSummary makeJobSummary(BBatchJob job) { return new JobSummary(job); }

    /** Keeps the summary, in place of an earlier one of the same job. */
    public synchronized void write(JobSummary s)
    {
      disposeJobSummary(s.type, s.startTime);
      list.add(s);
    }

    public synchronized void disposeJobSummary(Type type, BAbsTime startTime)
    {
      list.removeIf(s -> s.type.equals(type) && s.startTime.equals(startTime));
    }

    public synchronized JobSummary[] getJobSummaries() { return list.toArray(new JobSummary[0]); }

    private final List<JobSummary> list = new ArrayList<>();
  }

  private final Queue queue = new Queue();
  private final JobSummaryManager summaries = new JobSummaryManager();
}
