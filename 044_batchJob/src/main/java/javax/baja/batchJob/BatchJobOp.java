package javax.baja.batchJob;

import javax.baja.sys.Context;

/**
 * One run of a batch job, handed to each of its stages: the context it was run in.
 */
public interface BatchJobOp
{
  Context getContext();
}
