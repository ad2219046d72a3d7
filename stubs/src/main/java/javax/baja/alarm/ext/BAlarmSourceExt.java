// Stand-in for the framework's alarm extension of a control point; it holds the alarm algorithms.
package javax.baja.alarm.ext;

import javax.baja.control.BPointExtension;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAlarmSourceExt
  extends BPointExtension
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmSourceExt.class);
}
