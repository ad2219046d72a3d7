// Stand-in for a platform daemon session.
package com.tridium.platform.daemon;

import com.tridium.platform.daemon.message.XmlResponseMessage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.nav.BINavNode;
import javax.baja.registry.AgentInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The local daemon keeps each servlet's settings in memory, or hands its requests to a servlet
 * registered with it (the Wi-Fi platform service registers one).
 */
public class BDaemonSession
  extends BObject
  implements BINavNode
{
  static final BDaemonSession LOCAL = new BDaemonSession();

  /** What the daemon's host offers: the servlets it holds settings for. */
  public class HostProperties
  {
    public boolean supportsServlet(String name) { return settings.containsKey(name) || servlets.containsKey(name); }

    /** The access level of the session's user. */
    public BDaemonAccessLevel getAccessLevel() { return accessLevel; }
  }

  public String getAddressString() { return "localhost"; }

  public javax.baja.naming.BOrd getNavOrd() { return javax.baja.naming.BOrd.make("local:|platform:"); }

  public HostProperties getHostProperties() { return new HostProperties(); }

  /** Sets the settings document a servlet of this daemon holds (null: none). */
  public void setSettings(String servlet, String xml)
  {
    if (xml == null) settings.remove(servlet);
    else settings.put(servlet, xml);
  }

  /** Registers (or with null removes) the servlet that answers the requests to a name. */
  public void setServlet(String name, DaemonServlet servlet)
  {
    if (servlet == null) servlets.remove(name);
    else servlets.put(name, servlet);
  }

  public InputStream getInputStream(XmlResponseMessage msg) throws IOException
  {
    String m = msg.getMessageString();
    int q = m.indexOf('?');
    DaemonServlet servlet = servlets.get(q < 0 ? m : m.substring(0, q));
    if (servlet != null)
      return new ByteArrayInputStream(servlet.serve(q < 0 ? "" : m.substring(q + 1), msg.getContent()).getBytes(StandardCharsets.UTF_8));
    String xml = settings.get(q < 0 ? m : m.substring(0, q));
    if (xml == null || !m.substring(q + 1).contains("sendSettings=true")) throw new IOException("daemon does not serve " + m);
    return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
  }

  /** Sends a request; answers the root of the XML answer. */
  public javax.baja.xml.XElem sendMessage(XmlResponseMessage msg) throws Exception
  {
    return javax.baja.xml.XParser.make(getInputStream(msg)).parse();
  }

  /** True when the session's connection is encrypted. */
  public boolean isSecure() { return secure; }
  public void setSecure(boolean secure) { this.secure = secure; }

  public void setAccessLevel(BDaemonAccessLevel level) { accessLevel = level; }

  /** The device reboots: its servlets apply what waited for it. */
  public void reboot() { for (DaemonServlet s : servlets.values()) s.reboot(); }

  public String getNavName() { return "platform"; }

  /** The nav nodes of the session nav node factories registered as agents on the session's type. */
  public BINavNode[] getNavChildren()
  {
    java.util.List<BINavNode> nodes = new java.util.ArrayList<>();
    for (AgentInfo a : javax.baja.sys.Sys.getRegistry().getAgents(getType().getTypeInfo()))
      if (a.getAgentType().getType().is(com.tridium.platform.BSessionNavNodeFactory.TYPE))
      {
        com.tridium.platform.BSessionNavNodeFactory f = (com.tridium.platform.BSessionNavNodeFactory)a.getAgentType().getType().getInstance();
        nodes.addAll(java.util.Arrays.asList(f.connect(this)));
      }
    return nodes.toArray(new BINavNode[0]);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDaemonSession.class);

  private final Map<String, String> settings = new ConcurrentHashMap<>();
  private final Map<String, DaemonServlet> servlets = new ConcurrentHashMap<>();
  private volatile boolean secure = true;
  private volatile BDaemonAccessLevel accessLevel = BDaemonAccessLevel.full;
}
