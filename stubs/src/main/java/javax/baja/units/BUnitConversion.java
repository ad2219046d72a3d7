// Stand-in for the framework's choice of units a user sees values in.
package javax.baja.units;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BUnitConversion
  extends BFrozenEnum
{
  public static final int NONE = 0;
  public static final int METRIC = 1;
  public static final int ENGLISH = 2;
  public static final BUnitConversion none = new BUnitConversion(NONE);
  public static final BUnitConversion metric = new BUnitConversion(METRIC);
  public static final BUnitConversion english = new BUnitConversion(ENGLISH);
  public static final BUnitConversion DEFAULT = none;

  private BUnitConversion(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUnitConversion.class);
}
