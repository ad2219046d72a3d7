// Stand-in for the framework's margins on four sides.
package javax.baja.gx;

public class Insets
{
  public Insets(double top, double right, double bottom, double left)
  {
    this.top = top; this.right = right; this.bottom = bottom; this.left = left;
  }

  public double top, right, bottom, left;
}
