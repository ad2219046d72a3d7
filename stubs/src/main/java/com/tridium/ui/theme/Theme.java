// Stand-in for the UI host's look and feel: fonts by role; the selected theme is only named.
package com.tridium.ui.theme;

import javax.baja.gx.BFont;

public class Theme
{
  public static Theme widget() { return INSTANCE; }

  public static void select(String name) { selected = name; }

  public static String getSelected() { return selected; }

  public BFont getBoldText() { return BFont.make("sans-serif", 12, true); }

  private static final Theme INSTANCE = new Theme();
  private static volatile String selected = "default";
}
