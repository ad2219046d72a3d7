// Stand-in for the framework's job service: submitted jobs are mounted under it.
package javax.baja.job;

import javax.baja.naming.BOrd;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJobService
  extends BAbstractService
{
  public BJob[] getJobs() { return getChildren(BJob.class); }

  public BOrd submit(BJob job, Context cx)
  {
    add(null, job);
    job.doSubmit(cx);
    return job.getOrdInSession();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJobService.class);
}
