// Stand-in for the UI host's environment.
package com.tridium.ui;

public abstract class UiEnv
{
  /** False: this host is a full (desktop) environment. */
  public boolean isMicroEdition() { return false; }

  public static UiEnv get() { return com.tridium.ui.awt.AwtUiEnv.INSTANCE; }
}
