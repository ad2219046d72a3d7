// Stand-in for the framework's brush value.
package javax.baja.gx;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Stand-in for the framework's brush value: null, a solid color, a linear or radial gradient of
 * stops, or an image. Encoded as "null", "#rrggbb", "linearGradient(90deg stop(0% #ff0000) ...)",
 * "radialGradient(c(50% 50%) r(50%) f(50% 50%) stop(...) ...)" or "image(source(ORD) tile(0)
 * halign(0) valign(0))".
 */
public final class BBrush
  extends BSimple
{
  public static final BBrush NULL = new BBrush(null);
  public static final BBrush DEFAULT = NULL;

  public static BBrush make(String s) { return parse(s.trim()); }

  public static BBrush makeSolid(BColor c) { return c.isNull() ? NULL : new BBrush(new Solid(c)); }

  public static BBrush makeLinearGradient(Stop[] stops) { return makeLinearGradient(stops, 1, 0); }

  public static BBrush makeLinearGradient(Stop[] stops, int cycle, double angle) { return new BBrush(new LinearGradient(stops.clone(), angle)); }

  public static BBrush makeRadialGradient(Stop[] stops, int cycle, Point center, double radius, Point focal)
  {
    return new BBrush(new RadialGradient(stops.clone(), center, radius, focal));
  }

  public static BBrush makeImage(BImage image) { return makeImage(image, 1, 0, 0); }

  public static BBrush makeImage(BImage image, int tile, int halign, int valign) { return new BBrush(new Image(image, tile, halign, valign)); }

  public static Stop stop(double offset, BColor color) { return new Stop(offset, color); }

  private BBrush(Paint paint) { this.paint = paint; }

  public Paint getPaint() { return paint; }

  public boolean isNull() { return paint == null; }

  public String encodeToString() { return paint == null ? "null" : paint.toString(); }

  public BObject decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBrush.class);

  private final Paint paint;

////////////////////////////////////////////////////////////////
// Paints
////////////////////////////////////////////////////////////////

  public static abstract class Paint { }

  public static final class Solid extends Paint
  {
    Solid(BColor c) { color = c; }
    public BColor getColor() { return color; }
    public String toString() { return color.encodeToString(); }
    private final BColor color;
  }

  public static abstract class Gradient extends Paint
  {
    Gradient(Stop[] stops) { this.stops = stops; }
    public Stop[] getStops() { return stops.clone(); }
    String stopsText() { StringBuilder sb = new StringBuilder(); for (Stop s : stops) sb.append(' ').append(s); return sb.toString(); }
    private final Stop[] stops;
  }

  public static final class LinearGradient extends Gradient
  {
    LinearGradient(Stop[] stops, double angle) { super(stops); this.angle = angle; }
    public double getAngle() { return angle; }
    public String toString() { return "linearGradient(" + num(angle) + "deg" + stopsText() + ")"; }
    private final double angle;
  }

  public static final class RadialGradient extends Gradient
  {
    RadialGradient(Stop[] stops, Point center, double radius, Point focal) { super(stops); this.center = center; this.radius = radius; this.focal = focal; }
    public Point getCenter() { return new Point(center.x, center.y); }
    public Point getFocal() { return new Point(focal.x, focal.y); }
    public double getRadius() { return radius; }
    public String toString()
    {
      return "radialGradient(c(" + num(center.x) + "% " + num(center.y) + "%) r(" + num(radius) + "%) f(" + num(focal.x) + "% " + num(focal.y) + "%)" + stopsText() + ")";
    }
    private final Point center, focal;
    private final double radius;
  }

  public static final class Image extends Paint
  {
    Image(BImage image, int tile, int halign, int valign) { this.image = image; this.tile = tile; this.halign = halign; this.valign = valign; }
    public BImage getImage() { return image; }
    public int getTile() { return tile; }
    public int getHalign() { return halign; }
    public int getValign() { return valign; }
    public String toString() { return "image(source(" + image.getOrd() + ") tile(" + tile + ") halign(" + halign + ") valign(" + valign + "))"; }
    private final BImage image;
    private final int tile, halign, valign;
  }

  public static final class Stop
  {
    Stop(double offset, BColor color) { this.offset = offset; this.color = color; }
    public double getOffset() { return offset; }
    public BColor getColor() { return color; }
    public String toString() { return "stop(" + num(offset) + "% " + color.encodeToString() + ")"; }
    private final double offset;
    private final BColor color;
  }

  static String num(double d) { return d == Math.rint(d) ? String.valueOf((long)d) : String.valueOf(d); }

////////////////////////////////////////////////////////////////
// Decode
////////////////////////////////////////////////////////////////

  private static BBrush parse(String s)
  {
    if (s.isEmpty() || s.equals("null")) return NULL;
    if (s.startsWith("#")) return makeSolid(BColor.make(s));
    int open = s.indexOf('(');
    if (open < 0 || !s.endsWith(")")) throw new IllegalArgumentException("invalid brush " + s);
    String fn = s.substring(0, open);
    List<String> args = split(s.substring(open + 1, s.length() - 1));
    List<Stop> stops = new ArrayList<>();
    double angle = 0, radius = 50;
    Point c = new Point(50, 50), f = new Point(50, 50);
    BOrd source = BOrd.NULL;
    int[] image = { 1, 0, 0 };
    for (String a : args)
    {
      if (a.endsWith("deg")) { angle = Double.parseDouble(a.substring(0, a.length() - 3)); continue; }
      int p = a.indexOf('(');
      String name = a.substring(0, p), body = a.substring(p + 1, a.length() - 1).trim();
      String[] w = body.split("\\s+");
      switch (name)
      {
        case "stop": stops.add(stop(pct(w[0]), BColor.make(w[1]))); break;
        case "c": c = new Point(pct(w[0]), pct(w[1])); break;
        case "f": f = new Point(pct(w[0]), pct(w[1])); break;
        case "r": radius = pct(w[0]); break;
        case "source": source = BOrd.make(body); break;
        case "tile": image[0] = Integer.parseInt(body); break;
        case "halign": image[1] = Integer.parseInt(body); break;
        case "valign": image[2] = Integer.parseInt(body); break;
        default: throw new IllegalArgumentException("invalid brush " + s);
      }
    }
    Stop[] st = stops.toArray(new Stop[0]);
    switch (fn)
    {
      case "linearGradient": return makeLinearGradient(st, 1, angle);
      case "radialGradient": return makeRadialGradient(st, 1, c, radius, f);
      case "image": return makeImage(BImage.make(source), image[0], image[1], image[2]);
      default: throw new IllegalArgumentException("invalid brush " + s);
    }
  }

  private static double pct(String s) { return Double.parseDouble(s.endsWith("%") ? s.substring(0, s.length() - 1) : s); }

  /** The top level words and calls of an argument list. */
  private static List<String> split(String s)
  {
    List<String> out = new ArrayList<>();
    int depth = 0, start = 0;
    for (int i = 0; i <= s.length(); i++)
    {
      char ch = i < s.length() ? s.charAt(i) : ' ';
      if (ch == '(') depth++;
      else if (ch == ')') depth--;
      else if (ch == ' ' && depth == 0)
      {
        if (i > start) out.add(s.substring(start, i));
        start = i + 1;
      }
    }
    return out;
  }
}
