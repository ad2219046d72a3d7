// Stand-in for the framework's hint that a long platform operation was cancelled.
package javax.baja.platform;

public interface ICancelHint
{
  boolean isCanceled();
}
