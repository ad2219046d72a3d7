// Stand-in for the framework's flags of a trend record.
package javax.baja.history;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * START marks the first record after the collection (re)started.
 */
public final class BTrendFlags
  extends BSimple
{
  public static final int START = 0x01;

  public static final BTrendFlags DEFAULT = new BTrendFlags(0);

  public static BTrendFlags make(int bits) { return bits == 0 ? DEFAULT : new BTrendFlags(bits); }

  private BTrendFlags(int bits) { this.bits = bits; }

  public int getBits() { return bits; }

  public boolean getBit(int mask) { return (bits & mask) != 0; }

  public BTrendFlags set(int mask, boolean on) { return make(on ? bits | mask : bits & ~mask); }

  public String encodeToString() { return Integer.toHexString(bits); }

  public BObject decodeFromString(String s) { return make(Integer.parseInt(s, 16)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTrendFlags.class);

  private final int bits;
}
