/*
 * Edits a float value as text in a table cell, within optional "min" and "max" facet bounds.
 * doLoadValue loads through the superclass and then reads the bounds from the context.
 * valueToString formats the value. doSaveValue parses the text and checks it against the bounds
 * kept from the last load. Bad text or an out-of-range value prints a message and keeps the old
 * value.
 */
package com.tridium.workbench.celleditors;

import javax.baja.sys.BFloat;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.celleditor.BTextFieldCE;

/**
 * BFloatCE is used with BFloat only.
 * <p>
 * It defaults to infinite min a max but
 * using the context with facets "min" and
 * "max" allow you to customize the range.
 *
 */
@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "baja:Float"))
public class BFloatCE
  extends BTextFieldCE
{
////////////////////////////////////////////////////////////////
//  type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE =
      Sys.loadType(BFloatCE.class);
  
////////////////////////////////////////////////////////////////
//  load, save value
////////////////////////////////////////////////////////////////
  
  @Override
  protected void doLoadValue(BObject o, Context cx) throws Exception
  {
    super.doLoadValue(o, cx);
    if (cx != null)
    {
      // Bounds are read as floats, so they compare directly with the parsed float.
      BNumber n = (BNumber)cx.getFacet("min");
      if (n != null) min = n.getFloat();
      n = (BNumber)cx.getFacet("max");
      if (n != null) max = n.getFloat();
    }
  }

  @Override
  protected String valueToString(BObject o, Context cx) 
  { 
    // The context is ignored here. The text is plain Float.toString output, such as "2.5" or
    // "1.0E10", which the parse on save reads back.
    return Float.toString(((BFloat)o).getFloat());
  }
  
  @Override
  protected BObject doSaveValue(BObject old, Context cx)
    throws CannotSaveException, Exception
  {
    String s = getTextField().getText();
    float i;
    // "-inf", "+inf" and the empty string are handled first. Commas are not removed, so "1,000"
    // fails to parse and the old value is kept.
    if      (s.equals("-inf")) i = Float.NEGATIVE_INFINITY;
    else if (s.equals("+inf")) i = Float.POSITIVE_INFINITY;
    else if (s.equals(""))     i = 0; 
    else 
    {
      try
      {
        i = new Float(s);
      }
      catch (NumberFormatException nfe)
      {
        // A parse failure only prints to standard output and returns the old value.
        System.out.println("BFloatCE: NumberFormatException (" + s + ")");
        return old;
      }
    }
    // The bounds are inclusive. With max 10, 10.0 saves and 10.5 keeps the old value.
    if (i < min)
    {
      System.out.println("BFloatCE: CannotSaveException (" + i + 
                         " is less than " + min + ")");
      return old;
    }
      
    if (i > max)
    {
      System.out.println("BFloatCE: CannotSaveException (" + i + 
                         " is greater than " + max + ")");
      return old;
    }
    
    return BFloat.make(i);
  }

  private float min = Float.NEGATIVE_INFINITY;
  private float max = Float.POSITIVE_INFINITY;
  
}
