/*
 * Edits a double value as text in a table cell, within optional "min" and "max" facet bounds.
 * doLoadValue lets the superclass load the value and then reads the bounds from the context.
 * valueToString formats the value for the field. doSaveValue parses the field text back and checks
 * it against the bounds kept from the last load, so facet bounds apply only after a load has set
 * them.
 */
package com.tridium.workbench.celleditors;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BDouble;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.celleditor.BTextFieldCE;

/**
 * BDoubleCE is used with BDouble only.
 * <p>
 * It defaults to infinite min a max but
 * using the context with facets "min" and
 * "max" allow you to customize the range.
 *
 */
@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "baja:Double"))
public class BDoubleCE extends BTextFieldCE
{
////////////////////////////////////////////////////////////////
//  type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDoubleCE.class);

////////////////////////////////////////////////////////////////
//  load, save value
////////////////////////////////////////////////////////////////
  
  @Override
  protected void doLoadValue(BObject o, Context cx) throws Exception
  {
    super.doLoadValue(o, cx);
    if (cx != null)
    {
      // Any numeric facet is accepted, and its double form becomes the bound. A missing facet
      // leaves the bound from an earlier load in place, because the fields persist across loads.
      BNumber n = (BNumber)cx.getFacet("min");
      if (n != null) min = n.getDouble();
      n = (BNumber)cx.getFacet("max");
      if (n != null) max = n.getDouble();
    }
  }

  @Override
  protected String valueToString(BObject o, Context cx) 
  { 
    // The context is passed to the formatter along with the raw double.
    return BDouble.toString(((BDouble)o).getDouble(), cx);
  }
  
  @Override
  protected BObject doSaveValue(BObject old, Context cx)
    throws CannotSaveException, Exception
  {
    double d;
    
    // grouping separators are ignored
    String s = TextUtil.replace(getTextField().getText(), ",", "");

    // "-inf" and "+inf" map to the infinities and an empty field saves as zero. Any other text
    // must parse as a number after commas are stripped, so "1,234.5" saves as 1234.5.
    if      (s.equals("-inf")) d = Double.NEGATIVE_INFINITY;
    else if (s.equals("+inf")) d = Double.POSITIVE_INFINITY;
    else if (s.equals(""))     d = 0.0; 
    else 
    {
      try
      {
        d = new Double(s);
      }
      catch (NumberFormatException nfe)
      {
        // Unparseable text raises no error. The message goes to standard output and the old value
        // is returned, so the cell keeps what it had.
        System.out.println("BDoubleCE: NumberFormatException (" + s + ")");
        return old;
      }
    }

    // The bounds are inclusive. With min 0 and max 100, 100 saves, while 150 prints a message and
    // returns the old value.
    if (d < min)
    {
      System.out.println("BDoubleCE: CannotSaveException (" + d + 
                         " is less than " + min + ")");
      return old;
    }
      
    if (d > max)
    {
      System.out.println("BDoubleCE: CannotSaveException (" + d + 
                         " is greater than " + max + ")");
      return old;
    }
    
    return BDouble.make(d);
  }

  /**
   * Both bounds start unbounded, and only facets read at load narrow them.
   */
  private double min = Double.NEGATIVE_INFINITY;
  private double max = Double.POSITIVE_INFINITY;
  
}
