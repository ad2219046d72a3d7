// Stand-in for a platform daemon session: the local daemon keeps each servlet's settings in memory.
package com.tridium.platform.daemon;

import com.tridium.platform.daemon.message.XmlResponseMessage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDaemonSession
  extends BObject
{
  static final BDaemonSession LOCAL = new BDaemonSession();

  /** What the daemon's host offers: the servlets it holds settings for. */
  public class HostProperties
  {
    public boolean supportsServlet(String name) { return settings.containsKey(name); }
  }

  public String getAddressString() { return "localhost"; }

  public javax.baja.naming.BOrd getNavOrd() { return javax.baja.naming.BOrd.make("local:|platform:"); }

  public HostProperties getHostProperties() { return new HostProperties(); }

  /** Sets the settings document a servlet of this daemon holds. */
  public void setSettings(String servlet, String xml) { settings.put(servlet, xml); }

  public InputStream getInputStream(XmlResponseMessage msg) throws IOException
  {
    String m = msg.getMessageString();
    int q = m.indexOf('?');
    String xml = settings.get(q < 0 ? m : m.substring(0, q));
    if (xml == null || !m.substring(q + 1).contains("sendSettings=true")) throw new IOException("daemon does not serve " + m);
    return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDaemonSession.class);

  private final Map<String, String> settings = new ConcurrentHashMap<>();
}
