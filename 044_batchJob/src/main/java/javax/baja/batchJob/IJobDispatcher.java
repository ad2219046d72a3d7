package javax.baja.batchJob;

import javax.baja.sys.Context;

/**
 * Runs submitted batch jobs; a job canceled before its turn is dropped.
 */
public interface IJobDispatcher
{
  void dispatch(BBatchJob job, Context cx);

  void cancel(BBatchJob job, Context cx);
}
