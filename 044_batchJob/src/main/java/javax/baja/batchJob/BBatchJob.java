package javax.baja.batchJob;

import com.tridium.batchJob.BBatchJobLogFile;
import com.tridium.batchJob.BLocalTimeUtil;

import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.file.BIFile;
import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.job.JobCancelException;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.naming.UnresolvedException;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.retention.BILastModifiedRetainable;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.util.BFolder;
import javax.baja.util.Lexicon;

/**
 * <p>
 * <code>BBatchJob</code> implements a multi-step job made up of stages
 * that is dispatched through the batch job service.
 *
 * @see BatchJobOp
 * @see BJobStage
 */
@NiagaraType
@NiagaraProperties({
  /*
   * string - set if job is submitted  - unknown job source
   */
  @NiagaraProperty(name = "submitUser", type = "String", defaultValue = "unknown", flags = 1),
  /*
  whether an alert is raised when a step fails
   */
  @NiagaraProperty(name = "alertOnStepFailure", type = "boolean", defaultValue = "true", flags = 1),
  /*
  whether an alert is raised when the job completes successfully
   */
  @NiagaraProperty(name = "alertOnJobSuccess", type = "boolean", defaultValue = "false", flags = 1),
  @NiagaraProperty(name = "stages", type = "BFolder", defaultValue = "new BFolder()", flags = 1),
  @NiagaraProperty(name = "prototypeOrd", type = "BOrd", defaultValue = "BOrd.NULL", flags = 65),
  @NiagaraProperty(name = "jobTimeout",
      type = "BRelTime",
    defaultValue = "BRelTime.DEFAULT",
    facets = {@Facet(name = "BFacets.MIN", value = "BRelTime.DEFAULT"),
      @Facet(name = "BFacets.SHOW_SECONDS", value = "false")})
})
public class BBatchJob extends BJob implements BILastModifiedRetainable {

   //region Property "submitUser"

   /**
    * Slot for the {@code submitUser} property.
    * string - set if job is submitted  - unknown job source
    * @see #getSubmitUser
    * @see #setSubmitUser
    */
   @Generated
   public static final Property submitUser = newProperty(1, "unknown", null);

   /**
    * Get the {@code submitUser} property.
    * string - set if job is submitted  - unknown job source
    * @see #submitUser
    */
   @Generated
   public String getSubmitUser() { return getString(submitUser); }

   /**
    * Set the {@code submitUser} property.
    * string - set if job is submitted  - unknown job source
    * @see #submitUser
    */
   @Generated
   public void setSubmitUser(String v) { setString(submitUser, v, null); }

   //endregion Property "submitUser"

   //region Property "alertOnStepFailure"

   /**
    * Slot for the {@code alertOnStepFailure} property.
    * whether an alert is raised when a step fails
    * @see #getAlertOnStepFailure
    * @see #setAlertOnStepFailure
    */
   @Generated
   public static final Property alertOnStepFailure = newProperty(1, true, null);

   /**
    * Get the {@code alertOnStepFailure} property.
    * whether an alert is raised when a step fails
    * @see #alertOnStepFailure
    */
   @Generated
   public boolean getAlertOnStepFailure() { return getBoolean(alertOnStepFailure); }

   /**
    * Set the {@code alertOnStepFailure} property.
    * whether an alert is raised when a step fails
    * @see #alertOnStepFailure
    */
   @Generated
   public void setAlertOnStepFailure(boolean v) { setBoolean(alertOnStepFailure, v, null); }

   //endregion Property "alertOnStepFailure"

   //region Property "alertOnJobSuccess"

   /**
    * Slot for the {@code alertOnJobSuccess} property.
    * whether an alert is raised when the job completes successfully
    * @see #getAlertOnJobSuccess
    * @see #setAlertOnJobSuccess
    */
   @Generated
   public static final Property alertOnJobSuccess = newProperty(1, false, null);

   /**
    * Get the {@code alertOnJobSuccess} property.
    * whether an alert is raised when the job completes successfully
    * @see #alertOnJobSuccess
    */
   @Generated
   public boolean getAlertOnJobSuccess() { return getBoolean(alertOnJobSuccess); }

   /**
    * Set the {@code alertOnJobSuccess} property.
    * whether an alert is raised when the job completes successfully
    * @see #alertOnJobSuccess
    */
   @Generated
   public void setAlertOnJobSuccess(boolean v) { setBoolean(alertOnJobSuccess, v, null); }

   //endregion Property "alertOnJobSuccess"

   //region Property "stages"

   /**
    * Slot for the {@code stages} property.
    * @see #getStages
    * @see #setStages
    */
   @Generated
   public static final Property stages = newProperty(1, new BFolder(), null);

   /**
    * Get the {@code stages} property.
    * @see #stages
    */
   @Generated
   public BFolder getStages() { return (BFolder)get(stages); }

   /**
    * Set the {@code stages} property.
    * @see #stages
    */
   @Generated
   public void setStages(BFolder v) { set(stages, v, null); }

   //endregion Property "stages"

   //region Property "prototypeOrd"

   /**
    * Slot for the {@code prototypeOrd} property.
    * @see #getPrototypeOrd
    * @see #setPrototypeOrd
    */
   @Generated
   public static final Property prototypeOrd = newProperty(65, BOrd.NULL, null);

   /**
    * Get the {@code prototypeOrd} property.
    * @see #prototypeOrd
    */
   @Generated
   public BOrd getPrototypeOrd() { return (BOrd)get(prototypeOrd); }

   /**
    * Set the {@code prototypeOrd} property.
    * @see #prototypeOrd
    */
   @Generated
   public void setPrototypeOrd(BOrd v) { set(prototypeOrd, v, null); }

   //endregion Property "prototypeOrd"

   //region Property "jobTimeout"

   /**
    * Slot for the {@code jobTimeout} property.
    * @see #getJobTimeout
    * @see #setJobTimeout
    */
   @Generated
   public static final Property jobTimeout = newProperty(0, BRelTime.DEFAULT, BFacets.make(BFacets.make("min", BRelTime.DEFAULT), BFacets.make("showSeconds", false)));

   /**
    * Get the {@code jobTimeout} property.
    * @see #jobTimeout
    */
   @Generated
   public BRelTime getJobTimeout() { return (BRelTime)get(jobTimeout); }

   /**
    * Set the {@code jobTimeout} property.
    * @see #jobTimeout
    */
   @Generated
   public void setJobTimeout(BRelTime v) { set(jobTimeout, v, null); }

   //endregion Property "jobTimeout"

   //region Type

   @Override
   @Generated
   public Type getType() { return TYPE; }

   @Generated
   public static final Type TYPE = Sys.loadType(BBatchJob.class);

   //endregion Type

   public BBatchJob() { }

   public BBatchJob(BJobStage[] stages)  {
      for(BJobStage stage : stages) {
         this.addStage(stage);
      }
   }

   public BBatchJob(BJobStage stage) {
      this.addStage(stage);
   }

   public static BBatchJob findMounted(BAbsTime startTime, BObject base) {
      BJobService svc = (BJobService)BOrd.make("service:baja:JobService").get(base);
      svc.lease(2); //enforce object does not get unloaded while using it
      for(BJob job : svc.getJobs()) {
         if (job instanceof BBatchJob && startTime.equals(job.getStartTime())) {
            return (BBatchJob)job;
         }

      }
      return null;
   }

   /**
    * Find the Batch Job with the specified start time, first among
    * the jobs mounted in the job service, otherwise from its
    * persisted log file.
    *
    * @param startTime The start time of the batch job for which to locate the log file
    * @param base The base object for resolving the log file
    * @return The batch job or null on error
    */
   public static BBatchJob find(BAbsTime startTime, BObject base) {
      return find(null, startTime, base);
   }

   /**
    * Find the Batch Job with the specified start time, first among
    * the jobs mounted in the job service, otherwise from its
    * persisted log file.
    *
    * @param jobType The type of the batch job
    * @param startTime The start time of the batch job for which to locate the log file
    * @param base The base object for resolving the log file
    * @return The batch job or null on error
    */
   public static BBatchJob find(final Type jobType, final BAbsTime startTime, final BObject base)  {
      BBatchJob mounted = BBatchJob.findMounted(startTime, base);
      if (mounted != null) {
         return mounted;
      }
      try {
        BBatchJobLogFile file = BBatchJobLogFile.find(jobType,startTime,base);
         return file.getJob();
      }
      catch (Exception e) {
         if ( LOGGER.isLoggable(Level.FINE) )
            LOGGER.log(Level.SEVERE, String.format("Error finding the batch log file for %s with start time of %s", base,startTime), e);
         else
            LOGGER.log(Level.SEVERE, String.format("Error finding the batch log file for %s with start time of %s", base, startTime));
         return null;
      }
   }

   public BObject getOrdBase() {
      if (jobFile == null) {
         return this;
      }
      return jobFile;
   }

   @Override
   public BAbsTime getLastModified() {
      return getEndTime().isNull() ? getStartTime() : getEndTime();
   }

   public void addStage(BJobStage stage) {
      getStages().add(SlotPath.escape(stage.getStageName()), stage);
   }

   public BJobStage getStage(String stageName) {
      Property prop = getStages().getProperty(SlotPath.escape(stageName));
      return prop == null ? null : (BJobStage)getStages().get(prop);
   }

   public BJobStage[] getAllStages() {
      return getStages().getProperties()
         .stream()
         .map(p -> getStages().get(p))
         .filter(v -> v instanceof BJobStage)
         .toArray(BJobStage[]::new);
   }

   /**
    * Collects the step details of all stages.
    *
    * @return Array of the step details of every stage
    */
   public BJobStepDetails[] getJobStepDetails() {
      List<BJobStepDetails> result = new ArrayList<>();
      for(BJobStage stage : getAllStages()) {
         Collections.addAll(result, stage.getJobStepDetails());
      }
      return result.toArray(new BJobStepDetails[0]);
   }

   /**
    * Returns the disposal actions of all job steps joined together,
    * or <code>null</code> if no step has a disposal action.
    *
    * @return String containing the disposal actions, or null if there are none.
    */
   public String getDisposalAction() {
      StringBuilder sb = new StringBuilder();

      for(BJobStage stage : getAllStages()) {
         Arrays.stream(stage.getJobStepDetails()).forEach(jobStepDetails -> {
            if (jobStepDetails.getDisposalAction() != null)
               sb.append(jobStepDetails.getDisposalAction());
         });
      }
      String disposalWarningMessage = sb.toString();
      return disposalWarningMessage.isEmpty() ? null : disposalWarningMessage;
   }

   public BatchJobOp makeOp(Context cx) {
      return new BatchJobOpImpl(cx);
   }

   public IJobDispatcher getDispatcher() {
      BBatchJobService svc = (BBatchJobService)Sys.getService(BBatchJobService.TYPE);
      return svc.getJobQueue();
   }

   /**
    * Prepares each stage for the given target.
    */
   public void prepareJob(BObject target) throws Exception {
      SlotCursor<Property> c = getStages().getProperties();
      while(c.next(BJobStage.class)) {
         ((BJobStage)c.get()).prepareStage(target);
      }
   }

   public boolean isCanceled() {
      return this.getJobState() == BJobState.canceling || this.getJobState() == BJobState.canceled;
   }

   public void doSubmit(Context cx) {
      if (cx != null) {
         setSubmitUser(String.valueOf(cx.getUser()));
      }
      setJobState(BJobState.unknown);
      setStartTime(Clock.time());
      setProgress(-1);
      resetLog();
      getDispatcher().dispatch(this, cx);

      //If timeout is 0 (the default) then there is no timeout set
      //Create Asynchronous Cancel Ticket
      if ((getJobTimeout().getMillis()  > 0) && (this.scheduleCancelJobTicket == null)) {
         scheduleCancelJobTicket = Clock.schedule(this, getJobTimeout(), this.cancel, null);
         LOGGER.fine(() -> String.format("Batch Job timeout on %s ", this.scheduleCancelJobTicket));
      }
   }

   public final void doCancel(Context cx) throws Exception {
      if (getJobState().isRunning()) {
         setJobState(BJobState.canceling);
      }
      else if (getJobState() != BJobState.success && getJobState() != BJobState.failed) {
         complete(BJobState.canceled);
      }
      getDispatcher().cancel(this, cx);
   }

   @Override
   public void doRun(Context cx) {
      BatchJobOp op = makeOp(cx);
      BBatchJobService svc = (BBatchJobService)Sys.getService(BBatchJobService.TYPE);
      boolean anyFailed = false;
      boolean anyCanceled = false;
      for(BJobStage stage : getAllStages()) {
         BJobState stageState = stage.doRun(svc, this, op);
         if (stageState == BJobState.failed) {
            anyFailed = true;
         }
         else if (stageState == BJobState.canceled || stageState == BJobState.canceling) {
            anyCanceled = true;
         }
      }

      for(BJobStage stage : getAllStages()) {
         try {
            stage.jobComplete(op);
         }
         catch (Exception e) {
            log().failed("batchJob", "BatchJob.jobCompleteFailed", e);
         }
      }

      if (anyFailed) {
         log().failed("batchJob", "BatchJob.someStepsFailed");
         complete(BJobState.failed);
      }
      else if (anyCanceled) {
         log().failed("batchJob", "BatchJob.jobCanceled");
         complete(BJobState.canceled);
      }
      else {
         success();
      }
   }

   public void doDispose(Context cx) {
      if (getJobState().isRunning()) {
         throw new IllegalStateException("Cannot dispose while running");
      }

      if (Sys.getStation() == null) {
         throw new IllegalStateException("Cannot dispose outside of station vm");
      }

      BBatchJobService svc = (BBatchJobService)Sys.getService(BBatchJobService.TYPE);
      setJobState(BJobState.unknown);

      //allow stages to dispose
      for(BJobStage stage : getAllStages()) {
         try {
            stage.doDispose(cx);
         }
         catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Error disposing stage", e);
         }
      }

      // first delete logFile if exists
      try {
         BBatchJobLogFile logFile = BBatchJobLogFile.find(getType(), getStartTime(), this);
         try {
            if (LOGGER.isLoggable(Level.FINE))
               LOGGER.fine("Deleting log file " + logFile.getFilePath().getBody());

            AccessController.doPrivileged(
               new PrivilegedExceptionAction<Void>()
               {
                  public Void run() throws java.io.IOException
                  {
                     logFile.delete();
                     return null;
                  }
               }
            );
         }
         catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Error deleting log file " + logFile.getFilePath(), e);
         }
      }
      catch (UnresolvedException ue) {
         // this is expected if the logfile doesnt exist yet
         LOGGER.log(Level.FINE, "Log file not found", ue);
      }

      if ((getParent() != null) && getParent() instanceof BJobService) {
         try {
            ((BComponent)getParent()).remove(this);
         }
         catch (Exception e) {
            //don't allow this to prevent finishing dispose work, we do want to get job summary clear below
         }
      }

      //get the job summary manager to clear its record
      try {
         svc.getJobSummaryManager().disposeJobSummary(this.getType(), this.getStartTime());
      }
      catch(Exception e) {
         //ignore if there is an issue removing summary info, just continue
      }

      //send notification
      svc.notifyDisposed(this);
   }

   @Override
   public void complete(BJobState state) {
      super.complete(state);
      //Cancel the timeout if we are completing before it times out.
      if(scheduleCancelJobTicket!=null) {
         scheduleCancelJobTicket.cancel();
         scheduleCancelJobTicket=null;
      }

      try {
         jobFile = BBatchJobLogFile.create(this);
         if (!getPrototypeOrd().isNull()) {
            BBatchJobPrototype proto = (BBatchJobPrototype)getPrototypeOrd().get(this);
            proto.jobComplete(this, jobFile);
         }
         resetLog();
      }
      catch (Exception e) {
         LOGGER.log(Level.SEVERE, "error persisting job", e);
      }

      BBatchJobService svc = (BBatchJobService)Sys.getService(BBatchJobService.TYPE);

      if( this.getJobState() == BJobState.success && 
          this.getAlertOnJobSuccess() && jobFile != null ) {
         svc.newAlert(Lexicon.make("batchJob").getText("BatchJob.successAlarmMessage"), jobFile.getOrdInSession());
      }
      
      try {
         svc.getJobSummaryManager().write(svc.getJobSummaryManager().makeJobSummary(this));
      }
      catch(RuntimeException re) {
         throw re;
      }
      catch(Exception e) {
         throw new BajaRuntimeException(e);
      }
   }

   @Override
   public BString doReadLog() {
      if (getJobState().isComplete()) {
         BBatchJobLogFile logFile = (BBatchJobLogFile)getLogFile();
         if (logFile == null) {
            return BString.DEFAULT;
         }
         try {
            return logFile.getLogContents();
         }
         catch(RuntimeException re) {
            throw re;
         }
         catch(Exception e) {
            throw new BajaRuntimeException(e);
         }

      }
      return super.doReadLog();
   }

   public void setLogFile(BIFile value) {
      jobFile = (BBatchJobLogFile)value;
   }

   public BIFile getLogFile() {
      if (jobFile == null) {
         jobFile = BBatchJobLogFile.find(this, null);
      }
      return jobFile;
   }

   public BIcon getIcon() {
      return BBatchJob.icon;
   }

   public void checkCanceled() {
      if (isCanceled()) {
         throw new JobCancelException();
      }
   }

   public void setDisplayTimeZone(BTimeZone displayTz) {
      if (isMounted()) {
         throw new IllegalStateException("cannot call setDisplayTimeZone on mounted job");
      }

      if ((displayTz == null) || displayTz.isNull()) {
         throw new IllegalArgumentException("displayTz cannot be null");
      }
      if (startTimeLocalTz.isNull()) {
         startTimeLocalTz = getStartTime().getTimeZone();
      }
      BLocalTimeUtil.updateAbsTimeZone(this, startTime, displayTz);
      BLocalTimeUtil.updateAbsTimeZone(this, endTime, displayTz);
      BLocalTimeUtil.updateAbsTimeZone(this, heartbeatTime, displayTz);

      for(BJobStepDetails detail : getJobStepDetails()) {
         detail.setDisplayTimeZone(displayTz);
      }
   }

   public void setStartTimeLocalZone(BTimeZone localTz) {
      startTimeLocalTz = localTz;
   }

   public BAbsTime getLocalStartTime() {
      if (startTimeLocalTz.isNull() && getSession() != null) {
         try {
            // try and get the timezone from the system platform service
            BComponent systemPlatformService = (BComponent)BOrd.make("service:platform:SystemPlatformService").get(this);
            systemPlatformService.lease();
            setStartTimeLocalZone((BTimeZone)systemPlatformService.get("timeZone"));
         }
         catch(Exception e) {
            // for some reason the system platform service could not be retrieved
         }
      }

      if (startTimeLocalTz.isNull()) {
         return getStartTime();
      }
      return BLocalTimeUtil.getAdjustedTimeZone(getStartTime(), startTimeLocalTz);
   }

   private BBatchJobLogFile jobFile = null;

   private BTimeZone startTimeLocalTz = BTimeZone.NULL;

   private volatile Clock.Ticket scheduleCancelJobTicket;

   private static final BIcon icon = BIcon.std("provisioning.png");

   private static final Logger LOGGER = Logger.getLogger("batchJob");

}
