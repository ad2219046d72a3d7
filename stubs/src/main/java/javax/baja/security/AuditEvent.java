// Stand-in for the framework's audit record: what was done, on what, by whom, when.
package javax.baja.security;

public class AuditEvent
{
  public AuditEvent(String operation, String target, String userName)
  {
    this.operation = operation;
    this.target = target;
    this.userName = userName;
    this.timestamp = System.currentTimeMillis();
  }

  public String getOperation() { return operation; }
  public String getTarget() { return target; }
  public String getUserName() { return userName; }
  public long getTimestamp() { return timestamp; }

  public String toString() { return operation + " " + target + " by " + userName; }

  private final String operation;
  private final String target;
  private final String userName;
  private final long timestamp;
}
