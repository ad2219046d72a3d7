// Stand-in for the framework's host reached by IP: "ip:NAME" ords resolve to it.
package javax.baja.naming;

import java.net.InetAddress;
import java.net.NetworkInterface;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BIpHost
  extends BHost
{
  public static BIpHost make(String name) { return new BIpHost(name); }

  private BIpHost(String name) { this.name = name; }

  public String getHostname() { return name; }

  public BOrd getAbsoluteOrd() { return BOrd.make("ip:" + name); }

  public boolean isLocal()
  {
    try
    {
      InetAddress a = InetAddress.getByName(name);
      return a.isLoopbackAddress() || a.isAnyLocalAddress() || NetworkInterface.getByInetAddress(a) != null;
    }
    catch (Exception e) { return false; }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIpHost.class);

  private final String name;
}
