// Stand-in for the framework's polygon geometry.
package javax.baja.gx;

public class PolygonGeom
{
  public PolygonGeom() { this(new double[0], new double[0], 0); }
  public PolygonGeom(double[] x, double[] y, int n) { set(x, y, n); }

  public void set(double[] x, double[] y, int n) { this.xs = x.clone(); this.ys = y.clone(); this.n = n; }

  public double[] x() { return xs.clone(); }
  public double[] y() { return ys.clone(); }
  public int size() { return n; }

  /** Even-odd rule. */
  public boolean contains(double px, double py)
  {
    boolean in = false;
    for (int i = 0, j = n - 1; i < n; j = i++)
      if ((ys[i] > py) != (ys[j] > py) && px < (xs[j] - xs[i]) * (py - ys[i]) / (ys[j] - ys[i]) + xs[i]) in = !in;
    return in;
  }

  private double[] xs, ys;
  private int n;
}
