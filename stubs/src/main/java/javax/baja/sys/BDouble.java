// Stand-in for the framework's double value.
package javax.baja.sys;

import java.io.IOException;

public final class BDouble
  extends BNumber
{
  public static final BDouble DEFAULT = new BDouble(0);

  public static BDouble make(double v) { return new BDouble(v); }

  private BDouble(double v) { this.v = v; }

  public double getDouble() { return v; }

  /** The number as text: "+inf", "-inf", "nan" or its digits (with the "precision" facet's decimals). */
  public static String toString(double v, Context cx)
  {
    if (v == Double.POSITIVE_INFINITY) return "+inf";
    if (v == Double.NEGATIVE_INFINITY) return "-inf";
    if (Double.isNaN(v)) return "nan";
    BObject p = cx == null ? null : cx.getFacet("precision");
    return p instanceof BNumber ? String.format("%." + ((BNumber)p).getInt() + "f", v) : String.valueOf(v);
  }

  public long getLong() { return (long)v; }

  /**
   * Infinities and NaN encode in Java's form, not as the framework's +inf, -inf and nan, which
   * parsing here rejects.
   */
  public String encodeToString() { return String.valueOf(v); }

  public BObject decodeFromString(String s) throws IOException
  {
    try { return make(Double.parseDouble(s.trim())); }
    catch (NumberFormatException e) { throw new IOException(e.toString()); }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDouble.class);

  private final double v;
}
