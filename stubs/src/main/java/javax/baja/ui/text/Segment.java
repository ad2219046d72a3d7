// Stand-in for the framework's run of text of one kind (for color coding).
package javax.baja.ui.text;

public class Segment
{
  public Segment(String text) { this.text = text; }

  public String toString() { return text; }

  public final String text;
}
