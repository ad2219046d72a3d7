// Stand-in for the framework's rectangle geometry.
package javax.baja.gx;

public class RectGeom
{
  public RectGeom() { }
  public RectGeom(double x, double y, double width, double height) { set(x, y, width, height); }

  public void set(double x, double y, double width, double height) { this.x = x; this.y = y; this.width = width; this.height = height; }

  public boolean contains(double px, double py) { return px >= x && py >= y && px < x + width && py < y + height; }

  public double x, y, width, height;
}
