/*
 * Holds one color as hue, saturation, brightness and alpha, plus a null flag, and notifies
 * registered agents after every change. Getters report 0 while null, but setNull(false) brings
 * back the stored components. Each other setter clears the null flag before firing. set(BColor)
 * keeps the current alpha, while setWithAlpha also takes the color's alpha scaled to 0..1.
 */
package com.tridium.workbench.colorchooser;

import java.awt.Color;
import java.util.ArrayList;

import javax.baja.gx.BColor;

public class ColorModel
{
  public float getHue()
  {
    return isNull ? 0f : hue;
  }
  
  public float getSat()
  {
    return isNull ? 0f : sat;
  }
  
  public float getBri()
  {
    return isNull ? 0f : bri;
  }
  
  public float getAlpha()
  {
    return isNull ? 0f : alpha;
  }
  
  public boolean isNull()
  {
    return isNull;
  }
  
  public BColor toRGB()
  {
    if (isNull)
      return BColor.NULL;
    
    Color c = Color.getHSBColor(hue, sat, bri);
    // Alpha is scaled back to 0..255 and rounded, so 0.5 becomes 128.
    return BColor.make(c.getRed(), c.getGreen(), c.getBlue(), Math.round(alpha * 255.0f));
  }
  
  public void set(BColor rgb)
  {
    // hsb is reused as the output buffer.
    hsb = Color.RGBtoHSB(rgb.getRed(), rgb.getGreen(), rgb.getBlue(), hsb);
    set(hsb[0], hsb[1], hsb[2]);
  }
  
  public void setWithAlpha(BColor rgb)
  {
    hsb = Color.RGBtoHSB(rgb.getRed(), rgb.getGreen(), rgb.getBlue(), hsb);

    isNull = false;
    hue = hsb[0];
    sat = hsb[1];
    bri = hsb[2];
    alpha = (float)rgb.getAlpha() / 255.0f;
    
    fireColorChanged();
  }
  
  public void set(float hue, float sat, float bri)
  {
    isNull = false;

    this.hue = hue;
    this.sat = sat;
    this.bri = bri;
    
    fireColorChanged();
  }
  
  public void setAlpha(float alpha)
  {
    isNull = false;
    this.alpha = alpha;
    fireColorChanged();
  }
  
  public void setNull(boolean flag)
  {
    isNull = flag;
    fireColorChanged();
  }
  
  /**
   * Adding the same agent twice makes it be notified twice. removeAgent removes one occurrence.
   */
  public void addAgent(Agent a)
  {
    agents.add(a);
  }
  
  public void removeAgent(Agent a)
  {
    agents.remove(a);
  }
    
  /**
   * Agents are called in the order they were added.
   */
  public void fireColorChanged()
  {
    for (int i=0; i<agents.size(); i++)
      ((Agent)agents.get(i)).colorChanged();
  }
  
  private ArrayList agents = new ArrayList();
  /**
   * Reused buffer that RGBtoHSB fills with hue, saturation and brightness.
   */
  private float[] hsb = new float[3];
  private float hue = 0;
  private float sat = 0;
  private float bri = 0;
  private float alpha = 1.0f;
  private boolean isNull = false;
  
  public interface Agent
  {
    public void colorChanged();
  }
}
