package javax.baja.batchJob;

import com.tridium.batchJob.BLocalTimeUtil;

import javax.baja.job.BJobState;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;

/**
 * The record of one step of a stage: how it ended, when it ran, and what disposing of the job
 * leaves to be done by hand (empty if nothing).
 */
@NiagaraType
public class BJobStepDetails
  extends BStruct
{
  public static final Property state = newProperty(0, BJobState.unknown, null);
  public static final Property startTime = newProperty(0, BAbsTime.NULL, null);
  public static final Property endTime = newProperty(0, BAbsTime.NULL, null);
  public static final Property disposalAction = newProperty(0, "", null);

  public BJobState getState() { return (BJobState)get(state); }
  public void setState(BJobState v) { set(state, v, null); }
  public BAbsTime getStartTime() { return (BAbsTime)get(startTime); }
  public void setStartTime(BAbsTime v) { set(startTime, v, null); }
  public BAbsTime getEndTime() { return (BAbsTime)get(endTime); }
  public void setEndTime(BAbsTime v) { set(endTime, v, null); }
  public void setDisposalAction(String v) { setString(disposalAction, v, null); }

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BJobStepDetails.class);

  /** The disposal action, or null if there is none. */
  public String getDisposalAction()
  {
    String s = getString(disposalAction);
    return s.isEmpty() ? null : s;
  }

  public void setDisplayTimeZone(BTimeZone tz)
  {
    BLocalTimeUtil.updateAbsTimeZone(this, startTime, tz);
    BLocalTimeUtil.updateAbsTimeZone(this, endTime, tz);
  }
}
