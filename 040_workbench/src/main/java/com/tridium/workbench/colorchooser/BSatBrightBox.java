/*
 * Shows a saturation/brightness picking square for the current hue of a shared ColorModel, and
 * lets mouse presses and drags set those two components. A cached image holds a gray brightness
 * ramp whose opacity fades from left to right. Paint draws that image over a gradient brush built
 * from the model's hue, then marks the current saturation and brightness. A click calls
 * ColorModel.set, which notifies every agent, including this box, and colorChanged rebuilds the
 * brush only when the hue has changed.
 */
package com.tridium.workbench.colorchooser;

import com.tridium.gx.awt.AwtEnv;
import com.tridium.ui.UiEnv;
import com.tridium.ui.theme.Theme;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BMouseEvent;

public class BSatBrightBox
  extends BWidget
  implements ColorModel.Agent
{

//region Registry
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSatBrightBox.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
//endregion Registry

  
  public BSatBrightBox() { throw new IllegalStateException(); }
  
  /**
   * Registers as an agent right away, so every model change from now on reaches colorChanged.
   */
  public BSatBrightBox(ColorModel model)
  {
    this.model = model;
    model.addAgent(this);
  }
  
  public void computePreferredSize()
  {
    setPreferredSize(300, 300);
  }

  public void doLayout(BWidget[] kids)
  {
    double w = getWidth()-5;
    double h = getHeight()-5;
    
    // The image is width-5 by height-5 and is rebuilt only when that size changes; the previous
    // image is disposed first.
    if (image == null || image.getWidth() != w || image.getHeight() != h)
    {
      if (image != null)
        image.dispose();
      
      image = BImage.make(w, h);
      createImage();
    }
  }

  public void paint(Graphics g)
  {
    if (image == null)
      return;

    double w = getWidth()-1;
    double h = getHeight()-1;

    g.setBrush(brush);
    g.fillRect(2, 2, w-3, h-3);
    g.drawImage(image, 2, 2);
   
    // Saturation maps to x and inverted brightness maps to y inside the 2-pixel inset. For a
    // 301-pixel-wide box, w is 300, so sat 0.5 puts the marker at 2+0.5*297 = 150.5.
    double x = 2 + (model.getSat()*(w-3));
    double y = 2 + (1.0f - model.getBri())*(h-3);
    g.setBrush(BColor.white);
    g.strokeRect(x-5, y-5, 9, 9);
    g.setBrush(BColor.black);
    g.strokeRect(x-6, y-6, 11, 11);

    g.setBrush(BColor.black);
    g.strokeRect(1, 1, w-2, h-2);

    g.setBrush(Theme.widget().getControlHighlight());
    g.strokeLine(w, 0, w, h);
    g.strokeLine(0, h, w, h);
    
    g.setBrush(Theme.widget().getControlShadow());
    g.strokeLine(0, 0, w, 0);
    g.strokeLine(0, 0, 0, h);
  }
  
  private void createImage()
  {
    if (image == null) return;
    // On micro edition the image is left as made, without the ramp pixels.
    if (UiEnv.get().isMicroEdition()) return;

    double w = image.getWidth();
    double h = image.getHeight();
   
    BufferedImage awt = (BufferedImage)AwtEnv.peer(image).image();
    java.awt.Graphics g = awt.getGraphics();
      
    WritableRaster raster = awt.getRaster();
      
    for(int y=0; y<h; y++)
    {
      // Row brightness falls from 255 at the top. With h = 295, row 0 gives 255 and row 294 gives
      // 255-254 = 1.
      int b = 255 - (int)(255*y/h);

      for(int x=0; x<w; x++)
      {
        sample[0] = b;
        sample[1] = b;
        sample[2] = b;
        // Opacity falls across each row the same way, so the left edge shows the gray ramp and the
        // right edge lets the hue brush underneath show through.
        sample[3] = 255 - (int)(255*x/w); // alpha
        raster.setPixel(x, y, sample);
      }
    }
    
    g.dispose();
  }
  
  public void mousePressed(BMouseEvent e)
  {
    doEvent(e);
  }


  public void mouseDragged(BMouseEvent e)
  {
    doEvent(e);
  }
  
  public void doEvent(BMouseEvent e)
  {
    // In a 301-pixel-wide box, x = 150 gives saturation 150/300 = 0.5. Points past the edges are
    // clamped into 0..1 below, and the hue is kept from the model.
    float sat = (float)(e.getX()/(getWidth()-1.0));
    float bright = 1.0f - (float)(e.getY()/(getHeight()-1.0));
    
    if (sat < 0) sat = 0;
    if (bright < 0) bright = 0;
    if (sat > 1) sat = 1;
    if (bright > 1) bright = 1;
    
    model.set(model.getHue(), sat, bright);
    repaint();
  }

  public void colorChanged()
  {
    float hue = model.getHue();

    if (lastHue != hue)
    {
      Color c = Color.getHSBColor(hue, 1f, 1f);
      BColor rgb = BColor.make(c.getRed(), c.getGreen(), c.getBlue());

      brush = BBrush.makeLinearGradient(
        new BBrush.Stop[] {
          BBrush.stop(0, rgb),
          BBrush.stop(100, BColor.black)
        },
        1,
        -90);

      repaint();
    }
    
    lastHue = hue;
  }

  /**
   * Starts at -1, so the first notification for an ordinary hue always builds the brush.
   */
  private float lastHue = -1;
  
  private ColorModel model;
  private BImage image;
  private BBrush brush = BColor.red.toBrush();  
  /**
   * Reused pixel buffer for raster writes, holding one int per channel.
   */
  private int[] sample = new int[4]; // r g b a
}
