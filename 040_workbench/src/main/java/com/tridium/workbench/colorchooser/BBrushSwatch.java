/*
 * Draws one brush as a square swatch over a two-color checkerboard, so any see-through part of the
 * brush shows the pattern beneath it. The checkerboard image is built in doLayout at the widget's
 * current size, kept until that size changes, and disposed in stopped. Mouse events go straight to
 * a replaceable Controller whose default methods do nothing. setController also stores this swatch
 * in the controller's public swatch field.
 */
package com.tridium.workbench.colorchooser;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BMouseEvent;

/**
  * BBrushSwatch displays a single brush swatch.
  */
public class BBrushSwatch
  extends BWidget
{
  public static final Type TYPE = Sys.loadType(BBrushSwatch.class);
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  /** Constructor */
  public BBrushSwatch()
  {
    // BBrush.NULL makes paint skip the fill, leaving only the checkerboard and the black outline.
    this(BBrush.NULL);
  }

  /** Constructor */
  public BBrushSwatch(BBrush b)
  {
    setBrush(b);
    // computePreferredSize is empty, so this 64 by 64 size stays until a caller sets another, as
    // BGradientEditor does with 80 by 80.
    setPreferredSize(64, 64);
  }

  public void stopped()
    throws Exception
  {
    // doLayout builds a fresh image if the widget is laid out again after being stopped.
    if (background != null) { background.dispose(); background = null; }
  }

////////////////////////////////////////////////////////////////
// Layout
////////////////////////////////////////////////////////////////

  public void computePreferredSize()
  {
  }

  public void doLayout(BWidget[] kids)
  {
    double w = getWidth();
    double h = getHeight();

    // The image is rebuilt only on the first layout or after a resize: a swatch going from 64x64
    // to 80x80 disposes the old image and gets a new 80x80 one.
    if (background == null || !(background.getWidth() == w && background.getHeight() == h))
    {
      if (background != null) background.dispose();
      background = createBackground(w, h);
    }
  }

////////////////////////////////////////////////////////////////
// Drawing
////////////////////////////////////////////////////////////////

  public void paint(Graphics g)
  {
    double w = getWidth();
    double h = getHeight();

    // background
    g.drawImage(background, 0, 0);

    // brush swatch
    if (!brush.isNull())
    {
      g.setBrush(brush);
      // The fill and the outline both use w-1 and h-1, so the border is drawn around exactly the
      // filled area.
      g.fillRect(0, 0, w-1, h-1);
    }
    g.setBrush(BColor.black);
    g.strokeRect(0, 0, w-1, h-1);
  }

////////////////////////////////////////////////////////////////
// Brush
////////////////////////////////////////////////////////////////

  /** Get the brush value */
  public BBrush getBrush() { return brush; }

  /** Set the brush value */
  public void setBrush(BBrush b)
  {
    brush = b;
  }

////////////////////////////////////////////////////////////////
// Controller
////////////////////////////////////////////////////////////////

  public Controller getController() { return controller; }
  /**
   * control must not be null, because its swatch field is written at once and the mouse methods
   * below call it without a check.
   */
  public void setController(Controller control) { controller = control; controller.swatch = this; }

  /**
   * Each mouse event is handed to the controller unchanged, so a swatch ignores the mouse until a
   * controller that overrides these methods is set.
   */
  public void mousePressed(BMouseEvent event) { controller.mousePressed(event); }
  public void mouseReleased(BMouseEvent event) { controller.mouseReleased(event); }
  public void mouseEntered(BMouseEvent event) { controller.mouseEntered(event); }
  public void mouseExited(BMouseEvent event) { controller.mouseExited(event); }
  public void mouseMoved(BMouseEvent event) { controller.mouseMoved(event); }
  public void mouseDragged(BMouseEvent event) { controller.mouseDragged(event); }
  public void mousePulsed(BMouseEvent event) { controller.mousePulsed(event); }

////////////////////////////////////////////////////////////////
//
////////////////////////////////////////////////////////////////

  /** Create a checkerboard image used behind the brush */
  public static BImage createBackground(double w, double h)
  {
    BImage b = BImage.make(w, h);
    Graphics g = b.getGraphics();
    // The whole image is first filled with lightColor, and then boxSize squares of darkColor are
    // drawn on alternating cells.
    g.setBrush(lightColor);
    g.fillRect(0, 0, w, h);

    g.setBrush(darkColor);
    for (int y = 0; y < h; y += boxSize)
    {
      // Every other row starts one box in, so the dark squares alternate: with boxSize 4, row y=0
      // fills x=0, 8, 16 and so on, and row y=4 fills x=4, 12, 20 and so on.
      int startX = ((y / boxSize) % 2 == 0) ? 0 : boxSize;
      for (int x = startX; x < w; x += (boxSize * 2))
        g.fillRect(x, y, boxSize, boxSize);
    }

    return b;
  }

////////////////////////////////////////////////////////////////
// Controller
////////////////////////////////////////////////////////////////

  public static class Controller
  {
    /**
     * Holds the swatch this controller was passed to through setController; a controller that was
     * never passed there keeps null.
     */
    public BBrushSwatch swatch;
    public void mousePressed(BMouseEvent event)
    {
    }

    public void mouseReleased(BMouseEvent event)
    {
    }

    public void mouseEntered(BMouseEvent event)
    {
    }

    public void mouseExited(BMouseEvent event)
    {
    }

    public void mouseMoved(BMouseEvent event)
    {
    }

    public void mouseDragged(BMouseEvent event)
    {
    }

    public void mousePulsed(BMouseEvent event)
    {
    }
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private static int boxSize = 4;
  private static BColor lightColor = BColor.white;
  private static BColor darkColor  = BColor.make(0xcccccc);

  private BBrush brush;
  private BImage background;
  private Controller controller = new Controller();
}
