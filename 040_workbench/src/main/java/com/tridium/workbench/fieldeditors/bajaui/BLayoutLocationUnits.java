/*
 * Frozen enum of the two units for a layout's x and y: abs (ordinal 0, also DEFAULT) and percent
 * (1). The field editor loads these into its location unit choosers and passes their ordinals to
 * BLayout.make.
 */
package com.tridium.workbench.fieldeditors.bajaui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BLayoutLocationUnits specifies the possible
 * units for a layout's x and y location.
 */
public final class BLayoutLocationUnits
  extends BFrozenEnum
{

  private BLayoutLocationUnits(int ordinal)
  {
    super(ordinal);
  }

  ////////////////////////////////////////////////////////////////
// indirect calls
////////////////////////////////////////////////////////////////

  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * int constant for ABS (0)
   */
  public static final int ABS = 0;

  /**
   * BLayoutLocationUnits constant for abs
   */
  public static final BLayoutLocationUnits abs = new BLayoutLocationUnits(ABS);

  /**
   * int constant for PERCENT (1)
   */
  public static final int PERCENT = 1;

  /**
   * BLayoutLocationUnits constant for percent
   */
  public static final BLayoutLocationUnits percent = new BLayoutLocationUnits(PERCENT);

  public static final BLayoutLocationUnits DEFAULT = abs;

  /**
   * Looks the ordinal up in the range shared by all constants, so make(1) returns percent.
   */
  public static BLayoutLocationUnits make(int n)
  {
    return (BLayoutLocationUnits)abs.getRange().get(n, false);
  }

  /**
   * Looks up a constant by its tag in the same range.
   */
  public static BLayoutLocationUnits make(String s)
  {
    return (BLayoutLocationUnits)abs.getRange().get(s);
  }

  public Type getType()
  {
    return TYPE;
  }

  static Class bLayoutLocationUnitsClass;

  /**
   * The class is cached in bLayoutLocationUnitsClass, so loadClass runs only while that field is
   * null.
   */
  public static final Type TYPE = Sys.loadType((bLayoutLocationUnitsClass != null) ? bLayoutLocationUnitsClass : (bLayoutLocationUnitsClass = loadClass("com.tridium.workbench.fieldeditors.bajaui.BLayoutLocationUnits")));
}
