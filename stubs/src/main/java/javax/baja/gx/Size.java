// Stand-in for the framework's width/height pair.
package javax.baja.gx;

public class Size
{
  public Size() { }
  public Size(double width, double height) { this.width = width; this.height = height; }

  public String toString() { return width + "," + height; }

  public double width, height;
}
