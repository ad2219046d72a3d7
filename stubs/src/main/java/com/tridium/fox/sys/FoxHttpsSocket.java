// Stand-in for the fox client's socket tunnelled through HTTPS (fox over websocket): its TLS session.
package com.tridium.fox.sys;

import java.net.Socket;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

public class FoxHttpsSocket
  extends Socket
{
  public FoxHttpsSocket(SSLSocket tunnel) { this.tunnel = tunnel; }

  public SSLSession getSSLSession() { return tunnel.getSession(); }

  private final SSLSocket tunnel;
}
