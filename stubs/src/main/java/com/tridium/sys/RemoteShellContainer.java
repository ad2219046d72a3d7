// Stand-in for the host of a shell run from a browser (applet or web start): its launch
// parameters and the browser it can send to a URL.
package com.tridium.sys;

public interface RemoteShellContainer
{
  String getParameter(String name);

  void showDocument(String url);
}
