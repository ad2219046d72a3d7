// Stand-in for the framework's x/y coordinate.
package javax.baja.gx;

public class Point
{
  public Point() { }
  public Point(double x, double y) { this.x = x; this.y = y; }

  public String toString() { return x + "," + y; }

  public double x, y;
}
