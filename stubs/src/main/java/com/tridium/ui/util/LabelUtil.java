// Stand-in for the UI host's helper that lays out a label and its widget.
package com.tridium.ui.util;

import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BGridPane;

public final class LabelUtil
{
  private LabelUtil() { }

  /** A label of the text (bold for a heading). */
  public static BLabel makeLabel(String text, boolean bold) { return new BLabel(text); }

  public static void addLabelWidgetPair(BGridPane grid, String label, BWidget widget)
  {
    grid.add(null, new BLabel(label));
    grid.add(null, widget);
  }
}
