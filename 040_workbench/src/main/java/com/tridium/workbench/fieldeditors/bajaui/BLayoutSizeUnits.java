package com.tridium.workbench.fieldeditors.bajaui;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BLayoutSizeUnits specifies the possible
 * units for a layout's width and height.
 */
public final class BLayoutSizeUnits
  extends BFrozenEnum
{

  /**
   * Private, so abs, percent and pref are the only instances.
   */
  private BLayoutSizeUnits(int ordinal)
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
      // Turns a lookup failure into an unchecked error, so it can be used in a static initialiser.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * The size is specified in absolute units.
   */
  public static final int ABS = 0;

  /**
   * BLayoutSizeUnits constant for abs
   */
  public static final BLayoutSizeUnits abs = new BLayoutSizeUnits(ABS);

  /**
   * The size is specified as a percent of the
   * container's size.
   */
  public static final int PERCENT = 1;

  /**
   * BLayoutSizeUnits constant for percent
   */
  public static final BLayoutSizeUnits percent = new BLayoutSizeUnits(PERCENT);

  /**
   * The size is the preferred size of the widget.
   */
  public static final int PREF = 2;

  /**
   * BLayoutSizeUnits constant for pref
   */
  public static final BLayoutSizeUnits pref = new BLayoutSizeUnits(PREF);

  public static final BLayoutSizeUnits DEFAULT = abs;

  /**
   * Maps an ordinal to its constant: 0 gives abs, 1 gives percent and 2 gives pref. The field
   * editor hides the size value for pref.
   */
  public static BLayoutSizeUnits make(int n)
  {
    return (BLayoutSizeUnits)abs.getRange().get(n, false);
  }

  /**
   * Looks up a constant by its tag name in the same range as make(int).
   */
  public static BLayoutSizeUnits make(String s)
  {
    return (BLayoutSizeUnits)abs.getRange().get(s);
  }

  public Type getType()
  {
    return TYPE;
  }

  static Class bLayoutSizeUnitsClass;

  /**
   * Resolved once at class load, and the result is cached in bLayoutSizeUnitsClass.
   */
  public static final Type TYPE = Sys.loadType((bLayoutSizeUnitsClass != null) ? bLayoutSizeUnitsClass : (bLayoutSizeUnitsClass = loadClass("com.tridium.workbench.fieldeditors.bajaui.BLayoutSizeUnits")));
}
