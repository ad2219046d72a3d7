// Stand-in for the UI host's native window of a shell.
package com.tridium.ui;

public interface ShellPeer
{
  void installShellManager(ShellManager manager);
}
