// Stand-in for the framework's interface of control points that can be commanded.
package javax.baja.control;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIWritablePoint
  extends BInterface
{
  Type TYPE = Sys.loadType(BIWritablePoint.class);
}
