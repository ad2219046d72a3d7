/*
 * Edits an int value as text in a table cell, within optional "min" and "max" facet bounds.
 * doLoadValue loads through the superclass and reads the bounds from the context. valueToString
 * shows the value's string form. doSaveValue parses the text and checks it against the bounds from
 * the last load, returning the old value on any failure.
 */
package com.tridium.workbench.celleditors;

import javax.baja.sys.BInteger;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.celleditor.BTextFieldCE;

/**
 * BIntegerCE is used with BInteger only.
 * <p>
 * It defaults to the full int range for min and max but
 * using the context with facets "min" and
 * "max" allow you to customize the range.
 */
@javax.baja.nre.annotations.NiagaraType(agent = @javax.baja.nre.annotations.AgentOn(types = "baja:Integer"))
public class BIntegerCE
  extends BTextFieldCE
{
////////////////////////////////////////////////////////////////
//  type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE =
    Sys.loadType(BIntegerCE.class);
  
////////////////////////////////////////////////////////////////
//  load, save value
////////////////////////////////////////////////////////////////
  
  @Override
  protected void doLoadValue(BObject o, Context cx) throws Exception
  {
    super.doLoadValue(o, cx);
    if (cx != null)
    {
      BNumber n = (BNumber)cx.getFacet("min");
      // Each facet is converted with getInt, whatever numeric type it holds.
      if (n != null) min = n.getInt();
      n = (BNumber)cx.getFacet("max");
      if (n != null) max = n.getInt();
    }
  }

  @Override
  protected String valueToString(BObject o, Context cx) 
  { 
    // The value's string form is decimal text that doSaveValue can parse back.
    return o.toString();
  }
  
  @Override
  protected BObject doSaveValue(BObject old, Context cx)
    throws CannotSaveException, Exception
  {
    String s = getTextField().getText();
    int i;
    // The keywords "min" and "max" mean the full int limits, not the facet bounds. With a facet
    // max of 10, typing "max" yields Integer.MAX_VALUE, which fails the bound check and keeps the
    // old value.
    if      (s.equals("min")) i = Integer.MIN_VALUE;
    else if (s.equals("max")) i = Integer.MAX_VALUE;
    else if (s.equals(""))    i = 0; 
    else 
    {
      try
      {
        // The parse takes decimal digits with an optional sign, so "1,000" or "12.5" falls into
        // the catch.
        i = new Integer(s);
      }
      catch (NumberFormatException nfe)
      {
        System.out.println("BIntegerCE: NumberFormatException (" + s + ")");
        return old;
      }
    }
    // The bounds are inclusive. With min 1, 0 is refused and 1 saves.
    if (i < min)
    {
      System.out.println("BIntegerCE: CannotSaveException (" + i + 
                         " is less than " + min + ")");
      return old;
    }
      
    if (i > max)
    {
      System.out.println("BIntegerCE: CannotSaveException (" + i + 
                         " is greater than " + max + ")");
      return old;
    }
    
    return BInteger.make(i);
  }

  private int min = Integer.MIN_VALUE;
  private int max = Integer.MAX_VALUE;
  
}
