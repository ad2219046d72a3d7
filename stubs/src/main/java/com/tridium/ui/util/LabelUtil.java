// Stand-in for the UI host's helper that lays out a label and its widget.
package com.tridium.ui.util;

import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BGridPane;

public final class LabelUtil
{
  private LabelUtil() { }

  /** A label, bold when asked. */
  public static BLabel makeLabel(String text, boolean bold) { return bold ? new BLabel(text, javax.baja.gx.BFont.make("sans-serif", 12, true)) : new BLabel(text); }

  public static void addLabelWidgetPair(BGridPane grid, String label, BWidget widget)
  {
    grid.add(null, new BLabel(label));
    grid.add(null, widget);
  }
}
