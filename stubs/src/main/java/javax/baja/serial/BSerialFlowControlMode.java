// Stand-in for the framework's serial flow control modes.
package javax.baja.serial;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSerialFlowControlMode
  extends BFrozenEnum
{
  public static final BSerialFlowControlMode none = new BSerialFlowControlMode(0);
  public static final BSerialFlowControlMode rtsCtsOnInput = new BSerialFlowControlMode(1);
  public static final BSerialFlowControlMode rtsCtsOnOutput = new BSerialFlowControlMode(2);
  public static final BSerialFlowControlMode xonXoffOnInput = new BSerialFlowControlMode(3);
  public static final BSerialFlowControlMode xonXoffOnOutput = new BSerialFlowControlMode(4);
  public static final BSerialFlowControlMode DEFAULT = none;

  /** The flow control bits: rts/cts in 1, out 2; xon/xoff in 4, out 8. */
  public int getBits() { return getOrdinal() == 0 ? 0 : 1 << (getOrdinal() - 1); }

  private BSerialFlowControlMode(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSerialFlowControlMode.class);
}
