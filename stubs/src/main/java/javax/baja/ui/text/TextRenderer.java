// Stand-in for the framework's painter of a text editor (nothing is painted here).
package javax.baja.ui.text;

import javax.baja.gx.BBrush;
import javax.baja.gx.Graphics;

public class TextRenderer
{
  public BBrush getForeground(Segment segment) { return BBrush.NULL; }

  public void paintBackground(Graphics g) { }

  /** The text as the editor shows it. */
  public String paintedText(String text) { return text; }
}
