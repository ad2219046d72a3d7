/*
 * Shows a font value on a button cell. paint draws the background and the button, then the font's
 * text on top.
 */
package com.tridium.workbench.celleditors;

import javax.baja.gx.BFont;
import javax.baja.gx.Graphics;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.celleditor.BButtonCE;

/**
 * BFontCE is used with BFont.
 *
 */
@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "gx:Font"))
public class BFontCE
  extends BButtonCE
{
  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE =
      Sys.loadType(BFontCE.class);

  @Override
  public void paint(Graphics g)
  {
    paintBackground(g);
    paintButton(g);
    BFont n = (BFont)value;
    // A value equal to the null font is shown as "(default)" rather than its own string form.
    String text = n.equals(BFont.NULL) ? "(default)" : n.toString();
    drawString(g, text);
  }

}
