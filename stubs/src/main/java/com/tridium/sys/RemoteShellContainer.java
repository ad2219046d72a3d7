// Stand-in for the host of a shell run from a browser (applet or web start).
package com.tridium.sys;

/**
 * Its launch parameters and the browser it can send to a URL.
 */
public interface RemoteShellContainer
{
  String getParameter(String name);

  void showDocument(String url);
}
