package javax.baja.batchJob;

import javax.baja.sys.Context;

/**
 * The run of a batch job that BBatchJob.makeOp makes.
 */
public class BatchJobOpImpl
  implements BatchJobOp
{
  public BatchJobOpImpl(Context cx) { this.cx = cx; }

  public Context getContext() { return cx; }

  private final Context cx;
}
