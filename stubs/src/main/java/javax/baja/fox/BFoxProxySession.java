// Stand-in for the framework's fox session made through a proxy of the host: a fox session to the host and port, not yet connected.
package javax.baja.fox;

import com.tridium.fox.sys.BFoxSession;

import javax.baja.naming.BHost;
import javax.baja.security.BIUserCredentials;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFoxProxySession
  extends BObject
{
  public static BObject make(BHost host, int port, FoxConnectionTypeEnum type, int websocketPort, BIUserCredentials credentials)
  {
    return BFoxSession.make(null, host, port, type, websocketPort);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxProxySession.class);
}
