// Stand-in for the UI host's AWT environment.
package com.tridium.ui.awt;

import java.awt.Frame;

import com.tridium.ui.UiEnv;

public class AwtUiEnv
  extends UiEnv
{
  public static final AwtUiEnv INSTANCE = new AwtUiEnv();

  public static UiEnv get() { return INSTANCE; }

  public boolean isMaximized(Frame f) { return (f.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH; }
}
