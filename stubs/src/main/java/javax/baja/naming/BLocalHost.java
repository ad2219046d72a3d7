// Stand-in for the framework's host of this machine.
package javax.baja.naming;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's host of this machine: "local:"; its sessions are those of the
 * station that runs in this process.
 */
public final class BLocalHost
  extends BObject
{
  public static final BLocalHost INSTANCE = new BLocalHost();

  private BLocalHost() { }

  public BOrd getAbsoluteOrd() { return BOrd.make("local:"); }

  public BISession[] getChildSessions()
  {
    return Sys.getStation() == null ? new BISession[0] : new BISession[] { Sys.getStation().getSession() };
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLocalHost.class);
}
