// Stand-in for the framework's base of baud rate enums.
package javax.baja.serial;

import javax.baja.sys.BFrozenEnum;

public abstract class BBaudRate
  extends BFrozenEnum
{
  protected BBaudRate(int ordinal) { super(ordinal); }
}
