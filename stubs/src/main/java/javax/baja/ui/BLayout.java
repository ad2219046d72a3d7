// Stand-in for the framework's layout value of a widget in a canvas.
package javax.baja.ui;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's layout value of a widget in a canvas: x, y, width and height, each
 * with its unit (location: abs or percent; size: abs, percent or pref); FILL fills the parent.
 * Encoded as "x,xu,y,yu,w,wu,h,hu" or "fill".
 */
public final class BLayout
  extends BSimple
{
  public static final BLayout FILL = new BLayout(new double[] { 0, 0, 0, 0, 100, 1, 100, 1 });
  public static final BLayout DEFAULT = make(0, 0, 0, 0, 0, 2, 0, 2);

  public static BLayout make(double x, int xUnit, double y, int yUnit, double w, int wUnit, double h, int hUnit)
  {
    return new BLayout(new double[] { x, xUnit, y, yUnit, w, wUnit, h, hUnit });
  }

  private BLayout(double[] v) { this.v = v; }

  public double getX() { return v[0]; }
  public int getXUnit() { return (int)v[1]; }
  public double getY() { return v[2]; }
  public int getYUnit() { return (int)v[3]; }
  public double getWidth() { return v[4]; }
  public int getWidthUnit() { return (int)v[5]; }
  public double getHeight() { return v[6]; }
  public int getHeightUnit() { return (int)v[7]; }

  public String encodeToString()
  {
    if (this == FILL) return "fill";
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < v.length; i++)
      sb.append(i > 0 ? "," : "").append(i % 2 == 1 ? String.valueOf((int)v[i]) : String.valueOf(v[i]));
    return sb.toString();
  }

  public BObject decodeFromString(String s)
  {
    if (s.trim().equals("fill")) return FILL;
    String[] p = s.split(",");
    double[] d = new double[8];
    for (int i = 0; i < 8; i++) d[i] = Double.parseDouble(p[i].trim());
    return new BLayout(d);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLayout.class);

  private final double[] v;
}
