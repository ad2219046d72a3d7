// Stand-in for the UI host's look of tree tables: indent and expander sizes.
package com.tridium.ui.theme;

public class TreeTableTheme
  extends Theme
{
  static final TreeTableTheme INSTANCE = new TreeTableTheme();

  public double getIndent(int depth) { return depth * 16; }
  public double getExpanderWidth() { return 9; }
  public double getExpanderHeight() { return 9; }
}
