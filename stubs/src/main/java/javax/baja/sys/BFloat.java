// Stand-in for the framework's float value.
package javax.baja.sys;

import java.io.IOException;

public final class BFloat
  extends BNumber
{
  public static final BFloat DEFAULT = new BFloat(0);

  public static BFloat make(float v) { return new BFloat(v); }

  private BFloat(float v) { this.v = v; }

  public double getDouble() { return v; }

  public long getLong() { return (long)v; }

  public float getFloat() { return v; }

  public String encodeToString() { return String.valueOf(v); }

  public BObject decodeFromString(String s) throws IOException
  {
    try { return make(Float.parseFloat(s.trim())); }
    catch (NumberFormatException e) { throw new IOException(e.toString()); }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFloat.class);

  private final float v;
}
