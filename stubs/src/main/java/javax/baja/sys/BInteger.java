// Stand-in for the framework's integer value.
package javax.baja.sys;

import java.io.IOException;

public final class BInteger
  extends BNumber
{
  public static final BInteger DEFAULT = new BInteger(0);

  public static BInteger make(int v) { return new BInteger(v); }

  public static BInteger make(String s) { return make(Integer.parseInt(s.trim())); }

  private BInteger(int v) { this.v = v; }

  public double getDouble() { return v; }

  public long getLong() { return (long)v; }

  public int getInt() { return v; }

  public int compareTo(BInteger o) { return Integer.compare(v, o.v); }

  public String encodeToString() { return String.valueOf(v); }

  public BObject decodeFromString(String s) throws IOException
  {
    try { return make(Integer.parseInt(s.trim())); }
    catch (NumberFormatException e) { throw new IOException(e.toString()); }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInteger.class);

  private final int v;
}
