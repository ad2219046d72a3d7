// Stand-in for the UI host's AWT frame window of a shell.
package com.tridium.ui.awt;

import java.awt.Frame;

import com.tridium.ui.ShellManager;
import com.tridium.ui.ShellPeer;

public class AwtFramePeer
  extends Frame
  implements ShellPeer
{
  public AwtFramePeer(String title) { super(title); setSize(800, 600); }

  public void installShellManager(ShellManager manager) { this.manager = manager; }

  public ShellManager getShellManager() { return manager; }

  private ShellManager manager;
}
