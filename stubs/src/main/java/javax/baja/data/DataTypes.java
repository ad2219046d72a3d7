// Stand-in for the framework's list of data value types and their one-letter symbols.
package javax.baja.data;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's list of data value types and their one-letter symbols (the tags of
 * the facets encoding).
 */
public final class DataTypes
{
  private DataTypes() { }

  private static final char[] SYMBOLS = { 's', 'b', 'i', 'l', 'f', 'd', 'a', 'r', 'e', 'E' };

  public static Type[] getTypes()
  {
    return new Type[] { BString.TYPE, BBoolean.TYPE, BInteger.TYPE, BLong.TYPE, BFloat.TYPE, BDouble.TYPE,
      BAbsTime.TYPE, BRelTime.TYPE, BDynamicEnum.TYPE, BEnumRange.TYPE };
  }

  /** The type of a symbol, or null. */
  public static Type getBySymbol(char c)
  {
    Type[] t = getTypes();
    for (int i = 0; i < SYMBOLS.length; i++) if (SYMBOLS[i] == c) return t[i];
    return null;
  }
}
