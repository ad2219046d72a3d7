// Stand-in for the web service's HTTP server: Jetty on 127.0.0.1 with the session handler and servlets of baja/web.txt, each request given its session and "niagara.context" (the session's logged-in user).
package com.tridium.web;

import com.tridium.crypto.core.io.CoreCryptoManager;
import com.tridium.session.SessionManager;
import com.tridium.web.session.NiagaraWebSession;
import com.tridium.web.session.WebSessionUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CRL;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.sys.BasicContext;
import javax.baja.user.BUser;
import javax.baja.web.BWebService;
import javax.net.ssl.TrustManager;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.eclipse.jetty.security.authentication.SessionAuthentication;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.server.session.SessionHandler;
import org.eclipse.jetty.util.ssl.SslContextFactory;

public final class WebServer
{
  /** Starts the server the web service's settings describe. */
  public static WebServer start(BWebService service) throws Exception
  {
    WebServer w = new WebServer();
    // Daemon threads: a running web service keeps no program alive.
    org.eclipse.jetty.util.thread.QueuedThreadPool pool = new org.eclipse.jetty.util.thread.QueuedThreadPool();
    pool.setDaemon(true);
    w.server = new Server(pool);
    w.server.addBean(new org.eclipse.jetty.util.thread.ScheduledExecutorScheduler("web-scheduler", true));
    ServerConnector http = new ServerConnector(w.server);
    http.setHost("127.0.0.1");
    http.setPort(service.getHttpPort());
    w.server.addConnector(http);
    if (service.getHttpsPort() > 0 && !service.getHttpsKeyStore().isEmpty())
      w.server.addConnector(https(w.server, service));

    Map<String, String> config = config();
    ContextHandler context = new ContextHandler("/");
    w.sessionHandler = (SessionHandler)make(config.remove("session"), SessionHandler.class);
    w.sessionHandler.setHandler(new Dispatcher(w));
    context.setHandler(w.sessionHandler);
    w.server.setHandler(context);
    w.server.start();

    ServletContext sc = context.getServletContext();
    sc.setAttribute(WebServer.class.getName(), w);
    for (Map.Entry<String, String> e : config.entrySet())
    {
      HttpServlet servlet = (HttpServlet)make(e.getValue(), null);
      if (servlet == null) continue;
      servlet.init(new Config(sc, e.getValue()));
      w.servlets.put(e.getKey(), servlet);
    }
    return w;
  }

  public void stop() throws Exception { server.stop(); }

  /** The web server a servlet runs in. */
  public static WebServer of(ServletContext sc) { return (WebServer)sc.getAttribute(WebServer.class.getName()); }

  /** The session logs in as the user: a new session id, the user recorded, the logged-in timeout. */
  public void authenticated(HttpServletRequest req, BUser user)
  {
    req.changeSessionId();
    NiagaraWebSession ws = WebSessionUtil.getSession(req, false);
    ws.doSetAuthenticated(user);
    SessionManager.setAuthenticatedUser(ws, user);
    HttpSession session = req.getSession(false);
    try
    {
      sessionHandler.getClass().getMethod("updateToAuthenticatedMaxInactiveInterval", org.eclipse.jetty.server.session.Session.class)
        .invoke(sessionHandler, session);
    }
    catch (ReflectiveOperationException e) { LOG.log(Level.FINE, "session handler keeps its timeout", e); }
  }

  private static ServerConnector https(Server server, BWebService service)
  {
    SslContextFactory.Server ssl = new SslContextFactory.Server()
    {
      @Override
      protected TrustManager[] getTrustManagers(KeyStore trustStore, Collection<? extends CRL> crls)
      {
        return new TrustManager[] { CoreCryptoManager.get().getClientTrustManager() };
      }
    };
    ssl.setKeyStorePath(service.getHttpsKeyStore());
    ssl.setKeyStoreType("PKCS12");
    ssl.setKeyStorePassword(service.getHttpsKeyStorePassword());
    ssl.setWantClientAuth(true);
    HttpConfiguration conf = new HttpConfiguration();
    conf.addCustomizer(new SecureRequestCustomizer(false)
    {
      /** The client's certificates as the framework's crypto provider (Bouncy Castle) reads them. */
      @Override
      public void customize(javax.net.ssl.SSLEngine engine, Request request)
      {
        super.customize(engine, request);
        Object chain = request.getAttribute(CERTS);
        if (!(chain instanceof X509Certificate[])) return;
        try
        {
          CertificateFactory bc = CertificateFactory.getInstance("X.509", new BouncyCastleProvider());
          X509Certificate[] out = new X509Certificate[((X509Certificate[])chain).length];
          for (int i = 0; i < out.length; i++)
            out[i] = (X509Certificate)bc.generateCertificate(new ByteArrayInputStream(((X509Certificate[])chain)[i].getEncoded()));
          request.setAttribute(CERTS, out);
        }
        catch (GeneralSecurityException e) { LOG.log(Level.WARNING, "client certificate", e); }
      }
    });
    ServerConnector c = new ServerConnector(server, new SslConnectionFactory(ssl, "http/1.1"), new HttpConnectionFactory(conf));
    c.setHost("127.0.0.1");
    c.setPort(service.getHttpsPort());
    return c;
  }

  /** Path (or "session") to class name, in file order. */
  private static Map<String, String> config() throws IOException
  {
    Map<String, String> out = new LinkedHashMap<>();
    try (BufferedReader r = new BufferedReader(new InputStreamReader(
      WebServer.class.getClassLoader().getResourceAsStream("baja/web.txt"), StandardCharsets.UTF_8)))
    {
      for (String line; (line = r.readLine()) != null; )
      {
        String[] kv = line.trim().split("\\s+");
        if (kv.length == 2 && !kv[0].startsWith("#")) out.put(kv[0], kv[1]);
      }
    }
    return out;
  }

  /** An instance of the named class; a class not in the build gives the fallback's instance, or null. */
  private static Object make(String cls, Class<?> fallback) throws ReflectiveOperationException
  {
    try { return Class.forName(cls).getDeclaredConstructor().newInstance(); }
    catch (ClassNotFoundException e)
    {
      LOG.info("web: " + cls + " is not in the build");
      return fallback == null ? null : fallback.getDeclaredConstructor().newInstance();
    }
  }

  /** Hands each request, in its session, to the servlet of its path: an exact path first, else a "prefix/*". */
  private static final class Dispatcher
    extends AbstractHandler
  {
    Dispatcher(WebServer w) { this.w = w; }

    public void handle(String target, Request base, HttpServletRequest req, HttpServletResponse res)
      throws IOException, ServletException
    {
      String match = w.servlets.containsKey(target) ? target : null;
      for (String p : w.servlets.keySet())
      {
        String prefix = p.endsWith("/*") ? p.substring(0, p.length() - 2) : null;
        if (match == null && prefix != null && (target.equals(prefix) || target.startsWith(prefix + "/"))) match = p;
      }
      if (match == null) return;
      String servletPath = match.endsWith("/*") ? match.substring(0, match.length() - 2) : match;
      base.setServletPath(servletPath);
      base.setPathInfo(target.length() > servletPath.length() ? target.substring(servletPath.length()) : null);
      NiagaraWebSession ws = WebSessionUtil.getSession(req, true);
      Object auth = ws == null ? null : ws.getAttribute(SessionAuthentication.__J_AUTHENTICATED);
      BUser user = auth instanceof SessionAuthentication ? (BUser)((SessionAuthentication)auth).getUserIdentity().getUserPrincipal() : null;
      req.setAttribute("niagara.context", new BasicContext(user, req.getLocale().toLanguageTag()));
      base.setHandled(true);
      w.servlets.get(match).service(req, res);
    }

    private final WebServer w;
  }

  private static final class Config
    implements ServletConfig
  {
    Config(ServletContext sc, String name) { this.sc = sc; this.name = name; }

    public String getServletName() { return name; }
    public ServletContext getServletContext() { return sc; }
    /**
     * This stub gives a servlet no init parameters: every lookup answers null, whereas a servlet
     * container passes each servlet the init parameters configured for it.
     */
    public String getInitParameter(String n) { return null; }
    public Enumeration<String> getInitParameterNames() { return Collections.emptyEnumeration(); }

    private final ServletContext sc;
    private final String name;
  }

  private static final Logger LOG = Logger.getLogger("web");
  private static final String CERTS = "javax.servlet.request.X509Certificate";

  private Server server;
  private SessionHandler sessionHandler;
  private final Map<String, HttpServlet> servlets = new LinkedHashMap<>();
}
