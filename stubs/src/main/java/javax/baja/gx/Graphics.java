// Stand-in for the framework's graphics context.
package javax.baja.gx;

/**
 * Stand-in for the framework's graphics context. Nothing is drawn in pixels: the strings drawn and
 * the names of the images drawn are kept in order, so a painted cell can show as a text line.
 */
public class Graphics
{
  public void setBrush(BBrush b) { brush = b == null ? BBrush.NULL : b; }
  public void setBrush(BColor c) { setBrush(c.toBrush()); }
  public BBrush getBrush() { return brush; }
  public void setFont(BFont f) { font = f; }
  public BFont getFont() { return font; }

  public void drawString(String s, double x, double y) { append(s); }

  /** An image shows as its file name between angle brackets, e.g. "<check>". */
  public void drawImage(BImage image, double x, double y)
  {
    if (image == null || image.isNull()) return;
    String n = image.getOrd().toString();
    n = n.substring(n.lastIndexOf('/') + 1);
    if (n.endsWith(".png")) n = n.substring(0, n.length() - 4);
    append("<" + n + ">");
  }

  public void fillRect(double x, double y, double w, double h) { }
  public void strokeRect(double x, double y, double w, double h) { }
  public void strokeLine(double x1, double y1, double x2, double y2) { }
  public void fill(PolygonGeom g) { }
  public void stroke(PolygonGeom g) { }
  public void translate(double x, double y) { }
  public void dispose() { }

  /** What was drawn, as one line. */
  public String text() { return text.toString(); }

  private void append(String s)
  {
    if (s == null || s.isEmpty()) return;
    if (text.length() > 0) text.append(' ');
    text.append(s);
  }

  private final StringBuilder text = new StringBuilder();
  private BBrush brush = BBrush.NULL;
  private BFont font = BFont.DEFAULT;
}
