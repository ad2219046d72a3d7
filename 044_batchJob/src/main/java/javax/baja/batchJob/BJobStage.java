package javax.baja.batchJob;

import javax.baja.job.BJobState;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * One stage of a batch job, handed in by the module that composes the job. A stage is stored
 * under its stage name, prepared for the job's target, run in turn, told when the whole job is
 * complete, and disposed with the job. Its steps are its BJobStepDetails children.
 */
@NiagaraType
public abstract class BJobStage
  extends BComponent
{
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BJobStage.class);

  public abstract String getStageName();

  public void prepareStage(BObject target) throws Exception { }

  /**
   * Runs the stage and answers how it ended: success, failed or canceled.
   */
  public abstract BJobState doRun(BBatchJobService svc, BBatchJob job, BatchJobOp op);

  public void jobComplete(BatchJobOp op) throws Exception { }

  public void doDispose(Context cx) throws Exception { }

  public BJobStepDetails[] getJobStepDetails() { return getChildren(BJobStepDetails.class); }
}
