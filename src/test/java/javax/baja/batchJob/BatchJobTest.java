/*
 * Before each test, boots the station from station/config.xml, resolves the JobService and
 * BatchJobService, and records every component event the service fires into events. Each test
 * builds batch jobs from Stage objects, whose lambda gives the stage's resulting state and whose
 * ran counter counts runs. The tests submit the jobs, use await to poll until the job summary
 * manager lists the finished ones, and then check job state, log text, the prototype, find,
 * dispose, the success alert, timeout and cancel.
 */
package javax.baja.batchJob;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.batchJob.BBatchJobLogFile;
import com.tridium.sys.station.StationFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Subscriber;
import javax.baja.timezone.BTimeZone;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BatchJobTest
{
  static class Stage extends BJobStage
  {
    /**
     * body receives the job and returns the stage's state. doRun increments ran first, so a stage
     * that never starts keeps ran at 0.
     */
    Stage(String name, Function<BBatchJob, BJobState> body) { this.name = name; this.body = body; }
    public String getStageName() { return name; }
    public BJobState doRun(BBatchJobService svc, BBatchJob job, BatchJobOp op) { ran++; return body.apply(job); }
    final String name;
    final Function<BBatchJob, BJobState> body;
    int ran;
  }

  BJobService jobs;
  BBatchJobService svc;
  List<BComponentEvent> events = new ArrayList<>();

  @BeforeEach
  void boot()
  {
    StationFile.boot(new File("station/config.xml"));
    jobs = (BJobService)BOrd.make("service:baja:JobService").get();
    svc = (BBatchJobService)BOrd.make("station:|slot:/Services/BatchJobService").get();
    new Subscriber() { public void event(BComponentEvent e) { events.add(e); } }.subscribe(svc);
  }

  static void await(BooleanSupplier done) throws InterruptedException
  {
    // Polls every 10 ms for at most 500 rounds (about 5 s), then asserts, so a condition still
    // false after the wait fails the test.
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) Thread.sleep(10);
    assertTrue(done.getAsBoolean());
  }

  @Test
  void runCompleteFindAndDispose() throws Exception
  {
    Stage ok = new Stage("copy files", j -> BJobState.success);
    BJobStepDetails step = new BJobStepDetails();
    step.setDisposalAction("delete the copies");
    ok.add("step", step);
    // The first stage succeeds and the second fails, so the job ends failed and its log reports
    // that some steps failed.
    BBatchJob job = new BBatchJob(new BJobStage[] { ok, new Stage("restart", j -> BJobState.failed) });
    // The prototype at this ord is later read back holding the job's last state.
    job.setPrototypeOrd(BOrd.make("slot:/Services/BatchJobService/Prototype"));
    assertSame(ok, job.getStage("copy files"));
    assertEquals("delete the copies", job.getDisposalAction());
    job.submit(null);
    await(() -> svc.getJobSummaryManager().getJobSummaries().length == 1);

    assertSame(BJobState.failed, job.getJobState());
    String log = job.invoke(BBatchJob.readLog, null).toString();
    assertTrue(log.contains("BatchJob.someStepsFailed"), log);
    BBatchJobPrototype proto = (BBatchJobPrototype)BOrd.make("station:|slot:/Services/BatchJobService/Prototype").get();
    assertSame(BJobState.failed, proto.getLastJobState());
    assertSame(job, BBatchJob.find(job.getStartTime(), job));

    // After removal from the JobService, find by type and start time still returns a job. It keeps
    // the failed state, has the end time as its last modified time, and reads the same log text.
    jobs.remove(job);
    BBatchJob back = BBatchJob.find(BBatchJob.TYPE, job.getStartTime(), null);
    assertSame(BJobState.failed, back.getJobState());
    assertEquals(job.getEndTime(), back.getLastModified());
    assertEquals(log, back.doReadLog().toString());
    back.setDisplayTimeZone(BTimeZone.make("Asia/Tokyo"));
    assertEquals("Asia/Tokyo", back.getStartTime().getTimeZone().getId());

    jobs.add("again", back);
    // Dispose removes the job from the service, its summary and its log file. It also fires one
    // more service event whose value is the job, after which find returns null.
    back.invoke(BBatchJob.dispose, null);
    assertEquals(0, jobs.getJobs().length);
    assertEquals(0, svc.getJobSummaryManager().getJobSummaries().length);
    assertNull(BBatchJobLogFile.find(back, null));
    assertSame(back, events.get(events.size() - 1).getValue());
    assertNull(BBatchJob.find(job.getStartTime(), null));
  }

  @Test
  void readLogAsTheJobCompletesAndDisposeWithoutLog() throws Exception
  {
    BBatchJob job = new BBatchJob(new Stage("ping", j -> BJobState.success));
    List<String> reads = new ArrayList<>();
    new Subscriber() { public void event(BComponentEvent e)
    {
      // Reads the log when the job state changes to complete. The result is an empty read, because
      // the log file is not yet written at that moment.
      if (e.getSlot() == BJob.jobState && job.getJobState().isComplete())
        try { reads.add("read: " + job.invoke(BBatchJob.readLog, null)); } catch (RuntimeException x) { reads.add(x.toString()); }
    } }.subscribe(job);
    job.submit(null);
    await(() -> svc.getJobSummaryManager().getJobSummaries().length == 1);
    assertEquals(List.of("read: "), reads, "complete, its log file not yet written");

    BBatchJob never = new BBatchJob(new Stage("never", j -> BJobState.success));
    jobs.add("never", never);
    // A job that was never submitted has no log to delete; dispose still takes it out of the
    // JobService.
    never.invoke(BBatchJob.dispose, null);
    assertNull(never.getParent());
  }

  @Test
  void successRaisesTheAlert() throws Exception
  {
    BBatchJob job = new BBatchJob(new Stage("ping", j -> BJobState.success));
    // With alert on success set, the last service event carries facets whose ord is the ord of the
    // job's log file.
    job.setAlertOnJobSuccess(true);
    job.submit(null);
    await(() -> !events.isEmpty());
    assertSame(BJobState.success, job.getJobState());
    BFacets alert = (BFacets)events.get(events.size() - 1).getValue();
    assertEquals(BBatchJobLogFile.find(job, null).getOrdInSession(), alert.get("ord"));
  }

  @Test
  void timeoutCancelsTheRunningJobAndCancelDropsAQueuedOne() throws Exception
  {
    BBatchJob slow = new BBatchJob(new Stage("wait", j ->
    {
      // Spins for up to 5 s, stopping early once the job is canceled. The 200 ms timeout set below
      // is expected to cancel it first.
      for (long end = System.currentTimeMillis() + 5000; !j.isCanceled() && System.currentTimeMillis() < end; ) Thread.onSpinWait();
      return j.isCanceled() ? BJobState.canceled : BJobState.success;
    }));
    slow.setJobTimeout(BRelTime.make(200));
    Stage never = new Stage("never", j -> BJobState.success);
    BBatchJob queued = new BBatchJob(never);
    slow.submit(null);
    Thread.sleep(2);
    queued.submit(null);
    // queued is submitted while slow still runs, and cancelling it makes it canceled at once. The
    // extra 50 ms wait confirms its stage never ran.
    queued.invoke(BBatchJob.cancel, null);
    assertSame(BJobState.canceled, queued.getJobState());
    await(() -> svc.getJobSummaryManager().getJobSummaries().length == 2);
    assertSame(BJobState.canceled, slow.getJobState());
    assertTrue(slow.doReadLog().toString().contains("BatchJob.jobCanceled"));
    Thread.sleep(50);
    assertEquals(0, never.ran);
  }
}
