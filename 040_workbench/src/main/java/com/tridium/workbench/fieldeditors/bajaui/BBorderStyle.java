/*
 * Frozen enum of eight border styles, with ordinals 0 to 7. BBorderFE reads getOrdinal to decide
 * which width and brush cells to show and passes it to BBorder.make. In the other direction,
 * make(int) wraps a BBorder's int style fields for the style cells. Lookups return the shared
 * constants from the enum's range.
 */
package com.tridium.workbench.fieldeditors.bajaui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BBorderStyle represents styles for borders.
 *
 */

public final class BBorderStyle extends BFrozenEnum
{

////////////////////////////////////////////////////////////////
//Override
////////////////////////////////////////////////////////////////     

  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(com.tridium.workbench.fieldeditors.bajaui.BBorderStyle.class);  

////////////////////////////////////////////////////////////////
//Enum Construction
////////////////////////////////////////////////////////////////   

  public static final int NONE = 0;
  /**
   * BBorderFE passes these ordinals straight to BBorder.make and reads them back with make(int),
   * so each one is used as a BBorder style int.
   */
  public static final int SOLID = 1;
  public static final int DOTTED = 2;
  public static final int DASHED = 3;
  public static final int GROOVE = 4;
  public static final int RIDGE = 5;
  public static final int INSET = 6;
  public static final int OUTSET = 7;      

  public static final BBorderStyle none = new BBorderStyle(NONE);
  public static final BBorderStyle solid = new BBorderStyle(SOLID);
  public static final BBorderStyle dotted = new BBorderStyle(DOTTED);
  public static final BBorderStyle dashed = new BBorderStyle(DASHED);
  public static final BBorderStyle groove = new BBorderStyle(GROOVE);
  public static final BBorderStyle ridge = new BBorderStyle(RIDGE);
  public static final BBorderStyle inset = new BBorderStyle(INSET);
  public static final BBorderStyle outset = new BBorderStyle(OUTSET);  

  public static BBorderStyle make(int ordinal)
  {
    // Returns the existing constant for the ordinal from the enum's range instead of creating a
    // new instance.
    return (BBorderStyle) none.getRange().get(ordinal, false);
  }

  public static BBorderStyle make(String string)
  {
    // Looks up the constant by its tag string in the same range.
    return (BBorderStyle) none.getRange().get(string);
  }
  
////////////////////////////////////////////////////////////////
//Constructor
////////////////////////////////////////////////////////////////   
  
  private BBorderStyle(int ordinal)
  {
    // Private, so the eight constants above are the only instances.
    super(ordinal);
  }      

////////////////////////////////////////////////////////////////
//Attributes
//////////////////////////////////////////////////////////////// 
  
  public static final BBorderStyle DEFAULT = BBorderStyle.none;    

}
