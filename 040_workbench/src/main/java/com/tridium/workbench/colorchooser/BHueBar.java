/*
 * Draws a vertical hue strip with a black arrow at the current hue of a shared ColorModel, and
 * lets mouse presses and drags set that hue. The constructor registers the widget as an agent of
 * the model, so colorChanged repaints it after any model change. doLayout rebuilds the cached
 * gradient image only when the available size changes. paint draws that image, a bevelled frame
 * and the arrow. doEvent writes the clicked hue back to the model and keeps saturation and
 * brightness. Hue 1 sits at the top and hue 0 at the bottom, both in drawing and in input.
 */
package com.tridium.workbench.colorchooser;

import com.tridium.ui.theme.Theme;

import java.awt.Color;

import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.gx.Insets;
import javax.baja.gx.PolygonGeom;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BMouseEvent;

public class BHueBar extends BWidget implements ColorModel.Agent
{
  public BHueBar()
  {
    // A hue bar cannot draw or edit anything without a ColorModel, so the no-argument form is
    // refused.
    throw new IllegalStateException();
  }

  public BHueBar(ColorModel model)
  {
    this.model = model;
    model.addAgent(this);
  }

  public void computePreferredSize()
  {
    setPreferredSize(40, 300);
  }

  public void doLayout(BWidget[] children)
  {
    // The image leaves room for the insets, the frame lines and the arrow column on the right. It
    // is rebuilt only when its size changes, and the old image is disposed first.
    double newW = getWidth()  - 1 - insets.left - insets.right - arrowWidth;
    double newH = getHeight() - 5 - insets.top  - insets.bottom;
    if (image == null || image.getWidth() != newW || image.getHeight() != newH)
    {
      if (image != null) image.dispose();
      image = BImage.make(newW, newH);
      createImage();
    }
  }

  public void paint(Graphics g)
  {
    if (image == null) return;
    double x = insets.left;
    double y = insets.top;
    double w = image.getWidth();
    double h = image.getHeight();
    if (image != null) g.drawImage(image, x, y+2);
    g.setBrush(BColor.black);
    g.strokeRect(1, 3, w+1, h+1);
    g.setBrush(Theme.widget().getControlShadow());
    g.strokeLine(0, 2, w+3, 2);
    g.strokeLine(0, 2, 0, h+5);
    g.setBrush(Theme.widget().getControlHighlight());
    g.strokeLine(w+3, 3, w+3, h+5);
    g.strokeLine(1, h+5, w+3, h+5);
    // arrow marking the current hue
    double ax = w + 1 + insets.left + insets.right;
    // Hue 1 maps to the top of the image (ay 4) and hue 0 to its bottom. With h 200 and hue 0.25,
    // ay is 4 + 200 - 50 = 154. The left-pointing triangle is drawn only while the widget is
    // enabled.
    double ay = 4 + h - (model.getHue() * h);
    if (isEnabled())
    {
      double[] xpoints = { ax, ax + arrowWidth, ax + arrowWidth  };
      double[] ypoints = { ay,  ay-5,           ay+5  };
      PolygonGeom poly = new PolygonGeom(xpoints, ypoints, 3);
      g.setBrush(BColor.black);
      g.fill(poly);
    }
  }

  private void createImage()
  {
    if (image == null) return;
    double w = image.getWidth();
    double h = image.getHeight();
    Graphics g = image.getGraphics();
    float hue = model.getHue();
    float sat = 1f;
    float bri = 1f;
    Color c;
    int y;
    for (y = 0; y <= h; y++)
    {
      // Each row gets a fully saturated, full-brightness colour whose hue falls from 1 at y 0 to 0
      // at y equal to h. With h 100, row 25 gets hue 0.75. The hue read from the model above is
      // overwritten here.
      hue = 1f - (float)(y/h);
      c = Color.getHSBColor(hue, sat, bri);
      g.setBrush(BColor.make(c.getRGB()));
      g.strokeLine(0, y, w, y);
    }
    g.dispose();
  }

  public void mousePressed(BMouseEvent event)
  {
    doEvent(event);
  }
  public void mouseDragged(BMouseEvent event)
  {
    doEvent(event);
  }

  public void doEvent(BMouseEvent event)
  {
    // The hue is clamped to 0..1 and inverted below, so the top of the widget sets hue 1. With
    // height 300, y 75 gives 0.25, and the model receives 0.75 with its saturation and brightness
    // unchanged.
    float hue = (float)(event.getY() / getHeight());
    if (event.getY() <= 0) hue = 0;
    if (event.getY() >= getHeight()) hue = 1;

    model.set(1f - hue, model.getSat(), model.getBri());
    repaint();
  }

  public void colorChanged()
  {
    repaint();
  }

  private ColorModel model;
  private BImage image;

  private static Insets insets = new Insets(2, 2, 2, 2);
  private int arrowWidth = 5;

/** BHueBar TYPE */
public static final Type TYPE = Sys.loadType(BHueBar.hueBarClass == null ? (BHueBar.hueBarClass = classForName("com.tridium.workbench.colorchooser.BHueBar")) : BHueBar.hueBarClass);

  /**{@inheritDoc}*/
  public Type getType() { return TYPE; }
  static Class hueBarClass;

  static Class classForName(String name) 
  {
    try
    {
      return Class.forName(name);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
