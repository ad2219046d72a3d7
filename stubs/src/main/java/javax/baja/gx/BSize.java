// Stand-in for the framework's width/height value.
package javax.baja.gx;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSize
  extends BSimple
{
  public static final BSize DEFAULT = make(0, 0);

  public static BSize make(double w, double h) { return new BSize(w, h); }

  public static BSize make(Size s) { return new BSize(s.width, s.height); }

  private BSize(double w, double h) { this.width = w; this.height = h; }

  public double width() { return width; }
  public double height() { return height; }
  public double getWidth() { return width; }
  public double getHeight() { return height; }

  public String encodeToString() { return width + "," + height; }

  public BObject decodeFromString(String s)
  {
    String[] p = s.split(",");
    return make(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSize.class);

  private final double width, height;
}
