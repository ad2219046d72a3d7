// Stand-in for the framework's error of an editor whose value cannot be saved.
package javax.baja.workbench;

public class CannotSaveException
  extends Exception
{
  public CannotSaveException() { super(); }
  public CannotSaveException(String msg) { super(msg); }
  public CannotSaveException(String msg, Throwable cause) { super(msg, cause); }

  /** A silent failure was shown to the user already. */
  public boolean isSilent() { return silent; }
  public void setSilent(boolean silent) { this.silent = silent; }

  private boolean silent;
}
