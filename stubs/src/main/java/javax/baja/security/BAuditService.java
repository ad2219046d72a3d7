// Stand-in for the framework's audit trail service: it keeps each audit as a read-only property.
package javax.baja.security;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Each audit is a property "auditN" (N from 1): its time, operation, target and user. */
public class BAuditService
  extends BAbstractService
  implements Auditor
{
  public synchronized void audit(AuditEvent e)
  {
    add("audit" + (getDynamicPropertiesArray().length + 1), BString.make(BAbsTime.make(e.getTimestamp()) + " " + e), Flags.READONLY);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAuditService.class);
}
