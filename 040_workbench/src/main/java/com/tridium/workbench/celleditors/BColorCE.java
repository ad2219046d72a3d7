/*
 * Edits a gx:Color value as a button cell that shows a color sample and opens a color chooser
 * dialog. dialog() returns the chosen color, or null to leave the value as it is. The allowNull
 * facet from the current context decides whether the null color may be chosen.
 */
package com.tridium.workbench.celleditors;

import com.tridium.workbench.colorchooser.BColorChooser;

import javax.baja.gx.BColor;
import javax.baja.gx.Graphics;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.celleditor.BButtonCE;

@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "gx:Color"))
public class BColorCE
  extends BButtonCE
{

////////////////////////////////////////////////////////////////
// Public API
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// BWidget overrides
////////////////////////////////////////////////////////////////

  public void paint(Graphics g)
  {
    paintBackground(g);
    paintButton(g);
    BColor c = (BColor)value;
    // The null color shows the text (default) instead of a sample.
    if (c.equals(BColor.NULL))
    {
      drawString(g, "(default)");
    }
    else
    {
      // The sample is twice as wide as it is tall: a cell 20 high gives a 28 by 14 rectangle at
      // 3,2 with a black outline.
      double size = getHeight()-6;
      g.setBrush(c);
      g.fillRect(3,2,size*2,size);
      g.setBrush(BColor.black);
      g.strokeRect(3,2,size*2,size);
    }
  }

////////////////////////////////////////////////////////////////
// BButtonCE overrides
////////////////////////////////////////////////////////////////

  protected BObject dialog()
    throws Exception
  {
    BColor oldValue = (BColor)value;
    Context cx = getCurrentContext();
    BFacets facets = cx == null ? null : cx.getFacets();
    // With no context or no facets, null is allowed, and the allowNull facet itself defaults to
    // true.
    boolean allowNull = facets == null ? true : facets.getb("allowNull", true);

    BColor newValue = BColorChooser.openInDialog(this, getPropertyName(), oldValue);
    // A null result or an unchanged color returns null so nothing is saved; with allowNull false,
    // choosing the null color also returns null.
    if (newValue == null || newValue.equals(oldValue))
      return null;
    else if (!(allowNull || !newValue.isNull()))
      return null;

    return newValue;
  }

////////////////////////////////////////////////////////////////
// Static Helpers
////////////////////////////////////////////////////////////////

  static Class loadClass(String classname)
  {
    // Turns a checked ClassNotFoundException into a NoClassDefFoundError for use in the static
    // TYPE initializer.
    try { return Class.forName(classname); }
    catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE;
  static { TYPE = Sys.loadType(BColorCE.colorCEClass == null ? colorCEClass = loadClass("com.tridium.workbench.celleditors.BColorCE") : BColorCE.colorCEClass); }
  static Class  colorCEClass;
}
