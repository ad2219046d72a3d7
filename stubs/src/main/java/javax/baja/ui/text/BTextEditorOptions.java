// Stand-in for the framework's text editor options; its color coding gives every segment black.
package javax.baja.ui.text;

import javax.baja.gx.BColor;

public class BTextEditorOptions
{
  public static BTextEditorOptions make() { return new BTextEditorOptions(); }

  public ColorCoding getColorCoding() { return new ColorCoding(); }

  public static class ColorCoding
  {
    public BColor getColor(Segment s) { return BColor.black; }
  }
}
