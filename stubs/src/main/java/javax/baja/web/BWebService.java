// Stand-in for the framework's web service (the station's HTTP server): while running it serves on 127.0.0.1 at httpPort, and at httpsPort (if a PKCS12 key store is set) with TLS that asks for client certificates.
package javax.baja.web;

import com.tridium.web.WebServer;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWebService
  extends BAbstractService
{
  public static final Property httpPort = newProperty(0, 80, null);
  public static final Property httpsPort = newProperty(0, 0, null);
  public static final Property httpsKeyStore = newProperty(0, "", null);
  public static final Property httpsKeyStorePassword = newProperty(0, "", null);

  public int getHttpPort() { return getInt(httpPort); }
  public void setHttpPort(int v) { setInt(httpPort, v, null); }
  public int getHttpsPort() { return getInt(httpsPort); }
  public void setHttpsPort(int v) { setInt(httpsPort, v, null); }
  public String getHttpsKeyStore() { return getString(httpsKeyStore); }
  public void setHttpsKeyStore(String v) { setString(httpsKeyStore, v, null); }
  public String getHttpsKeyStorePassword() { return getString(httpsKeyStorePassword); }
  public void setHttpsKeyStorePassword(String v) { setString(httpsKeyStorePassword, v, null); }

  /** The station's running web service, else null. */
  public static BWebService getMainService()
  {
    for (BComponent s : Sys.getServices(TYPE)) if (s.isRunning()) return (BWebService)s;
    return null;
  }

  public void started() throws Exception { server = WebServer.start(this); }

  public void stopped() throws Exception
  {
    if (server != null) server.stop();
    server = null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWebService.class);

  private WebServer server;
}
