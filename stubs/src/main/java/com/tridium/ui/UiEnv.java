// Stand-in for the UI host's environment.
package com.tridium.ui;

public abstract class UiEnv
{
  public static UiEnv get() { return com.tridium.ui.awt.AwtUiEnv.INSTANCE; }
}
