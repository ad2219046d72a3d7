// Stand-in for the framework's long value.
package javax.baja.sys;

import java.io.IOException;

public final class BLong
  extends BNumber
{
  public static final BLong DEFAULT = new BLong(0);

  public static BLong make(long v) { return new BLong(v); }

  private BLong(long v) { this.v = v; }

  public double getDouble() { return v; }

  public long getLong() { return (long)v; }

  public String encodeToString() { return String.valueOf(v); }

  public BObject decodeFromString(String s) throws IOException
  {
    try { return make(Long.parseLong(s.trim())); }
    catch (NumberFormatException e) { throw new IOException(e.toString()); }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLong.class);

  private final long v;
}
