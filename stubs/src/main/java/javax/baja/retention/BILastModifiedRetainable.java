// Stand-in for the framework's interface of records kept or dropped by their last change.
package javax.baja.retention;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BInterface;

public interface BILastModifiedRetainable
  extends BInterface
{
  BAbsTime getLastModified();
}
