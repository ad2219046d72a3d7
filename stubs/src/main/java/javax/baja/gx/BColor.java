// Stand-in for the framework's color value.
package javax.baja.gx;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's color value: red, green, blue and alpha, encoded "#rrggbb" (or
 * "#aarrggbb" when not opaque); "null" is the null color.
 */
public final class BColor
  extends BSimple
{
  public static final BColor NULL = new BColor(0, true);
  public static final BColor DEFAULT = NULL;
  public static final BColor black = make(0x000000);
  public static final BColor white = make(0xffffff);
  public static final BColor red = make(0xff0000);
  public static final BColor green = make(0x008000);
  public static final BColor blue = make(0x0000ff);
  public static final BColor gray = make(0x808080);
  public static final BColor yellow = make(0xffff00);
  public static final BColor orange = make(0xffa500);

  /** An opaque color from 0xrrggbb. */
  public static BColor make(int rgb) { return new BColor(0xff000000 | (rgb & 0xffffff), false); }

  public static BColor make(int r, int g, int b) { return make(r, g, b, 255); }

  public static BColor make(int r, int g, int b, int a) { return new BColor((a & 0xff) << 24 | (r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff), false); }

  /** "#rgb", "#rrggbb", "#aarrggbb" or "null". */
  public static BColor make(String s)
  {
    s = s.trim();
    if (s.equals("null") || s.isEmpty()) return NULL;
    if (!s.startsWith("#")) throw new IllegalArgumentException("invalid color " + s);
    String h = s.substring(1);
    if (h.length() == 3) h = "" + h.charAt(0) + h.charAt(0) + h.charAt(1) + h.charAt(1) + h.charAt(2) + h.charAt(2);
    if (h.length() == 6) return make(Integer.parseInt(h, 16));
    if (h.length() == 8) return new BColor((int)Long.parseLong(h, 16), false);
    throw new IllegalArgumentException("invalid color " + s);
  }

  private BColor(int argb, boolean isNull) { this.argb = argb; this.isNull = isNull; }

  public int getRed() { return argb >> 16 & 0xff; }
  public int getGreen() { return argb >> 8 & 0xff; }
  public int getBlue() { return argb & 0xff; }
  public int getAlpha() { return argb >>> 24; }
  public int getRgb() { return argb & 0xffffff; }
  public boolean isNull() { return isNull; }

  public BBrush toBrush() { return BBrush.makeSolid(this); }

  public String encodeToString()
  {
    if (isNull) return "null";
    return getAlpha() == 255 ? String.format("#%06x", getRgb()) : String.format("#%08x", argb);
  }

  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BColor.class);

  private final int argb;
  private final boolean isNull;
}
