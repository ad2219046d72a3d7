// Stand-in for the framework's error that ends a job that was canceled.
package javax.baja.job;

public class JobCancelException
  extends RuntimeException
{
  public JobCancelException() { super("canceled"); }
}
