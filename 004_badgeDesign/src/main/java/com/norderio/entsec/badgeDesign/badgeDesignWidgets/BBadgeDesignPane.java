package com.norderio.entsec.badgeDesign.badgeDesignWidgets;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.pane.BCanvasPane;

/**
 * BBadgeDesignPane is the pane of a badge design in a Px file: one side of the badge, laid out on
 * a card of its width and height (in points).
 */
@NiagaraType
public class BBadgeDesignPane
  extends BCanvasPane
{
  public static final Property badgeType = newProperty(0, BBadgeTypeEnum.custom, null);
  public static final Property badgeLayout = newProperty(0, BBadgeLayoutTypeEnum.portrait, null);
  public static final Property width = newProperty(0, 153.0, null);
  public static final Property height = newProperty(0, 243.0, null);

  /**
   * The card's size.
   */
  public void computePreferredSize()
  {
    setPreferredSize(getDouble(width), getDouble(height));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBadgeDesignPane.class);
}
