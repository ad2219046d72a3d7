// Stand-in for the framework's host: a machine that sessions (fox, platform) are opened to.
package javax.baja.naming;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BHost
  extends BObject
{
  public abstract BOrd getAbsoluteOrd();

  /** True when the host is this machine. */
  public abstract boolean isLocal();

  public boolean equals(Object o) { return o instanceof BHost && ((BHost)o).getAbsoluteOrd().equals(getAbsoluteOrd()); }

  public int hashCode() { return getAbsoluteOrd().hashCode(); }

  public String toString() { return getAbsoluteOrd().toString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHost.class);
}
