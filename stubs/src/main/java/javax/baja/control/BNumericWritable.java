// Stand-in for the framework's commandable numeric point: its set action writes out.
package javax.baja.control;

import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BDouble;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericWritable
  extends BNumericPoint
  implements BIWritablePoint
{
  public static final Action set = newAction(0, BDouble.DEFAULT, null);

  /**
   * Writes out directly; the framework's writable point resolves out from its priority inputs.
   */
  public void doSet(BDouble v)
  {
    getOut().setValue(v.getDouble());
    getOut().setStatus(BStatus.ok);
    execute();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericWritable.class);
}
