// Stand-in for the web host's login: /login (a user's scheme form, or the user name form whose post goes to the scheme's login URL), /j_security_check (the scheme's web callback handler and JAAS login), /logout and / (who is logged in).
package com.tridium.web;

import com.tridium.web.session.NiagaraWebSession;
import com.tridium.web.session.WebSessionUtil;

import java.io.IOException;

import javax.baja.authn.BAuthenticationScheme;
import javax.baja.authn.BSSOAuthenticationScheme;
import javax.baja.registry.AgentInfo;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.web.authn.BILoginHTMLForm;
import javax.baja.web.authn.BWebCallbackHandler;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoginServlet
  extends HttpServlet
{
  protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException
  {
    switch (req.getServletPath())
    {
      case "/j_security_check": securityCheck(req, res); break;
      case "/logout": logout(req, res); break;
      case "/login": loginPage(req, res); break;
      default: whoAmI(req, res);
    }
  }

  /** The user name form's post: a user on a single sign-on scheme goes to the scheme's login URL. */
  protected void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException
  {
    BUser user = user(req.getParameter("username"));
    BAuthenticationScheme scheme = user == null ? null : user.getAuthenticationScheme();
    res.sendRedirect(scheme instanceof BSSOAuthenticationScheme ? ((BSSOAuthenticationScheme)scheme).getLoginRedirectURL() : "/login?auth=fail");
  }

  private void loginPage(HttpServletRequest req, HttpServletResponse res) throws IOException
  {
    String username = req.getParameter("username");
    BUser user = user(username);
    BILoginHTMLForm form = user == null ? null : agent(user.getAuthenticationScheme(), BILoginHTMLForm.class);
    res.setContentType("text/html;charset=utf-8");
    if (form == null)
    {
      res.getWriter().write("<form method=\"post\" action=\"/login\">" + ("fail".equals(req.getParameter("auth")) ? "<p>Login failed</p>" : "")
        + "<input name=\"username\"><button type=\"submit\">Login</button></form>");
      return;
    }
    Context cx = new BasicContext((Context)req.getAttribute("niagara.context"), BFacets.make("initUsername", BString.make(username)));
    form.initialize(req, cx);
    res.getWriter().write(form.getLoginFormHTML(cx, false));
  }

  /** After a scheme's login URL: the scheme's web callback handler, then its JAAS login modules. */
  private void securityCheck(HttpServletRequest req, HttpServletResponse res) throws IOException
  {
    NiagaraWebSession ws = WebSessionUtil.getSession(req, false);
    BUser user = ws == null ? null : user(ws.getAttribute("username"));
    BAuthenticationScheme scheme = user == null ? null : user.getAuthenticationScheme();
    BWebCallbackHandler handler = scheme == null ? null : agent(scheme, BWebCallbackHandler.class);
    if (handler == null || handler.handleRequest(req, res) != 0) { res.sendRedirect("/login?auth=fail"); return; }
    Subject subject = new Subject();
    try { new LoginContext("web", subject, handler, scheme.getLoginConfiguration()).login(); }
    catch (LoginException e) { log("login failed: " + e.getMessage()); res.sendRedirect("/login?auth=fail"); return; }
    WebServer.of(getServletContext()).authenticated(req, subject.getPrincipals(BUser.class).iterator().next());
    res.sendRedirect("/");
  }

  private void logout(HttpServletRequest req, HttpServletResponse res) throws IOException
  {
    NiagaraWebSession ws = WebSessionUtil.getSession(req, false);
    if (ws != null) { ws.setAttribute("isManualLogout", Boolean.TRUE); ws.invalidate(); }
    res.sendRedirect("/login");
  }

  private void whoAmI(HttpServletRequest req, HttpServletResponse res) throws IOException
  {
    BUser user = ((Context)req.getAttribute("niagara.context")).getUser();
    if (user == null) { res.sendRedirect("/login"); return; }
    res.setContentType("text/plain;charset=utf-8");
    res.getWriter().write("user " + user.getUsername());
  }

  private static BUser user(String username)
  {
    return username == null ? null : ((BUserService)Sys.getService(BUserService.TYPE)).getUser(username);
  }

  /** A new instance of the target's agent of that kind, else null (also for no target). */
  static <T> T agent(BObject target, Class<T> kind)
  {
    if (target != null)
      for (AgentInfo a : Sys.getRegistry().getAgents(new TypeInfo(target.getType())))
        if (kind.isAssignableFrom(a.getAgentType().getType().getTypeClass())) return kind.cast(a.getAgentType().getInstance());
    return null;
  }
}
