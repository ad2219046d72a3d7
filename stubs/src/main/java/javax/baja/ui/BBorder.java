// Stand-in for the framework's border value.
package javax.baja.ui;

import javax.baja.gx.BBrush;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's border value: width, style and brush of each side. Encoded as
 * "width style brush" for all sides, or four such groups joined by ";" (top;right;bottom;left).
 */
public final class BBorder
  extends BSimple
{
  public static final int NONE = 0;
  public static final int SOLID = 1;
  public static final int DOTTED = 2;
  public static final int DASHED = 3;
  public static final int GROOVE = 4;
  public static final int RIDGE = 5;
  public static final int INSET = 6;
  public static final int OUTSET = 7;

  public static final BBorder NULL = make(0, NONE, BBrush.NULL);
  public static final BBorder DEFAULT = NULL;
  public static final BBorder solid = make(1, SOLID, BBrush.NULL);
  public static final BBorder none = NULL;
  public static final BBorder inset = make(2, INSET, BBrush.NULL);
  public static final BBorder outset = make(2, OUTSET, BBrush.NULL);

  public static BBorder make(double width, int style, BBrush brush) { return make(width, style, brush, width, style, brush, width, style, brush, width, style, brush); }

  public static BBorder make(double tw, int ts, BBrush tb, double rw, int rs, BBrush rb, double bw, int bs, BBrush bb, double lw, int ls, BBrush lb)
  {
    return new BBorder(new double[] { tw, rw, bw, lw }, new int[] { ts, rs, bs, ls }, new BBrush[] { tb, rb, bb, lb });
  }

  private BBorder(double[] w, int[] s, BBrush[] b)
  {
    topWidth = w[0]; rightWidth = w[1]; bottomWidth = w[2]; leftWidth = w[3];
    topStyle = s[0]; rightStyle = s[1]; bottomStyle = s[2]; leftStyle = s[3];
    topBrush = b[0]; rightBrush = b[1]; bottomBrush = b[2]; leftBrush = b[3];
  }

  public String encodeToString()
  {
    String t = side(topWidth, topStyle, topBrush), r = side(rightWidth, rightStyle, rightBrush),
      b = side(bottomWidth, bottomStyle, bottomBrush), l = side(leftWidth, leftStyle, leftBrush);
    return t.equals(r) && t.equals(b) && t.equals(l) ? t : t + ";" + r + ";" + b + ";" + l;
  }

  private static String side(double w, int s, BBrush b) { return (w == Math.rint(w) ? String.valueOf((long)w) : String.valueOf(w)) + " " + s + " " + b.encodeToString(); }

  public BObject decodeFromString(String s)
  {
    String[] sides = s.split(";");
    double[] w = new double[4];
    int[] st = new int[4];
    BBrush[] br = new BBrush[4];
    for (int i = 0; i < 4; i++)
    {
      String[] p = sides[sides.length == 1 ? 0 : i].trim().split(" ", 3);
      w[i] = Double.parseDouble(p[0]);
      st[i] = Integer.parseInt(p[1]);
      br[i] = BBrush.make(p[2]);
    }
    return new BBorder(w, st, br);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBorder.class);

  public final double topWidth, rightWidth, bottomWidth, leftWidth;
  public final int topStyle, rightStyle, bottomStyle, leftStyle;
  public final BBrush topBrush, rightBrush, bottomBrush, leftBrush;
}
