// Stand-in for the UI host's look and feel.
package com.tridium.ui.theme;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.Graphics;
import javax.baja.gx.RectGeom;
import javax.baja.ui.BWidget;
import javax.baja.ui.table.BTable;

/**
 * Fonts and brushes by role (nothing is painted with them); the selected theme is only named.
 */
public class Theme
{
  public static Theme widget() { return INSTANCE; }
  public static Theme table() { return INSTANCE; }
  public static Theme scrollPane() { return INSTANCE; }
  public static Theme label() { return INSTANCE; }
  public static Theme dropDown() { return INSTANCE; }
  public static TreeTableTheme treeTable() { return TreeTableTheme.INSTANCE; }

  public static void select(String name) { selected = name; }

  public static String getSelected() { return selected; }

  public BFont getBoldText() { return BFont.make("sans-serif", 12, true); }
  public BFont getLargeBoldFont() { return BFont.make("sans-serif", 16, true); }
  public BFont getCellFont() { return BFont.DEFAULT; }
  public BFont getCellFont(BTable table) { return BFont.DEFAULT; }

  public BBrush getControlForeground() { return BColor.black.toBrush(); }
  public BBrush getControlBackground() { return BColor.make(0xeeeeee).toBrush(); }
  public BBrush getControlBackground(BWidget w) { return getControlBackground(); }
  public BBrush getControlShadow() { return BColor.gray.toBrush(); }
  public BBrush getControlHighlight() { return BColor.white.toBrush(); }
  public BBrush getWindowBackground() { return BColor.white.toBrush(); }
  public BBrush getBandBrush(BTable table) { return BColor.make(0xf4f4f4).toBrush(); }
  public BBrush getTextDisabled() { return BColor.gray.toBrush(); }

  public void paintButton(Graphics g, BWidget w, RectGeom bounds, boolean pressed) { }

  private static final Theme INSTANCE = new Theme();
  private static volatile String selected = "default";
}
