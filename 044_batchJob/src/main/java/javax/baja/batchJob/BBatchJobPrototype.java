package javax.baja.batchJob;

import javax.baja.file.BIFile;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The station's template of a batch job. The jobs made from it (prototypeOrd) report here when
 * they complete: the last job's start time, state and log file.
 */
@NiagaraType
public class BBatchJobPrototype
  extends BComponent
{
  public static final Property lastJobStartTime = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public static final Property lastJobState = newProperty(Flags.READONLY, BJobState.unknown, null);
  public static final Property lastJobLog = newProperty(Flags.READONLY, BOrd.NULL, null);

  public BAbsTime getLastJobStartTime() { return (BAbsTime)get(lastJobStartTime); }
  public BJobState getLastJobState() { return (BJobState)get(lastJobState); }
  public BOrd getLastJobLog() { return (BOrd)get(lastJobLog); }

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BBatchJobPrototype.class);

  public void jobComplete(BBatchJob job, BIFile file)
  {
    set(lastJobStartTime, job.getStartTime());
    set(lastJobState, job.getJobState());
    set(lastJobLog, BOrd.make(file.getFilePath().toString()));
  }
}
