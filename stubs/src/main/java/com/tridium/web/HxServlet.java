// Stand-in for the web host's Hx serving: /ord?ORD answers the target's Hx view (the first on its type, or the one |view: names) as a plain HTML form whose buttons post their command to the view.
package com.tridium.web;

import com.tridium.smartTableHx.SmartCommand;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.baja.hx.BHxView;
import javax.baja.hx.Command;
import javax.baja.hx.HxOp;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.security.BPermissions;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.user.BUser;
import javax.baja.xml.XWriter;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HxServlet
  extends HttpServlet
{
  /** The view: the target's tabs and fields in a form, the view's commands as its buttons. */
  protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException
  {
    Page page = page(req, res, new HashMap<>());
    if (page == null) return;
    HxOp op = page.op;
    StringWriter html = new StringWriter();
    PrintWriter out = new PrintWriter(html);
    out.println("<html><body><h1>" + XWriter.safe(op.getOrd().toString()) + "</h1>");
    out.println("<form method=\"post\" action=\"/ord?" + XWriter.safe(req.getQueryString()) + "\">");
    try { page.view.write(op, out); }
    catch (Exception e) { log("hx: " + op.getOrd(), e); WebUtil.sendSafeErrorToUser(res, 500, e, null); return; }
    for (Command c : page.view.getCommands(op))
      out.println("<button name=\"command\" value=\"" + c.getName(op) + "\">" + XWriter.safe(c.getDisplayName(op)) + "</button>");
    out.println("</form></body></html>");
    res.setContentType("text/html;charset=utf-8");
    res.getWriter().write(html.toString());
  }

  /**
   * The posted command (one of the page's buttons) with the form's values, by the view's own code;
   * then the browser goes where the command redirects it, else back to the view. A user who may
   * only read the target posts only commands offered to read-only users.
   */
  protected void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException
  {
    Map<String, String> form = new HashMap<>();
    for (Map.Entry<String, String[]> e : req.getParameterMap().entrySet()) form.put(e.getKey(), e.getValue()[0]);
    Page page = page(req, res, form);
    if (page == null) return;
    HxOp op = page.op;
    Command cmd = null;
    for (Command c : page.view.getCommands(op)) if (c.getName(op).equals(form.get("command"))) cmd = c;
    if (cmd == null) { res.sendError(HttpServletResponse.SC_BAD_REQUEST); return; }
    if (!page.user.getPermissionsFor(op.getComponent()).has(BPermissions.operatorWrite)
      && !(cmd instanceof SmartCommand && ((SmartCommand)cmd).readonlyEnablePolicy(op)))
    {
      res.sendError(HttpServletResponse.SC_FORBIDDEN);
      return;
    }
    try { cmd.handle(op); }
    catch (Exception e) { log("hx: " + form.get("command") + " on " + op.getOrd(), e); WebUtil.sendSafeErrorToUser(res, 500, e, null); return; }
    String to = op.getRedirect() == null ? op.getOrd().toString() : op.getRedirect().toString();
    res.sendRedirect("/ord?" + (to.startsWith("slot:") ? "station:|" + to : to).replace("|", "%7C"));
  }

  /**
   * The view of the query's ord and its request, for a logged-in user who may read the target (else
   * the response is sent and null answered). The target of a property's ord is its component, the
   * field named by the property.
   */
  private static Page page(HttpServletRequest req, HttpServletResponse res, Map<String, String> form) throws IOException
  {
    BUser user = ((Context)req.getAttribute("niagara.context")).getUser();
    if (user == null) { res.sendRedirect("/login"); return null; }
    Page page = new Page();
    page.user = user;
    try
    {
      OrdTarget t = BOrd.make(URLDecoder.decode(String.valueOf(req.getQueryString()), StandardCharsets.UTF_8)).resolve();
      page.view = t.getViewId() != null ? (BHxView)Sys.getType(t.getViewId()).getInstance() : LoginServlet.agent(t.get(), BHxView.class);
      BComponent c = t.get() instanceof BComponent ? (BComponent)t.get() : (BComponent)((BComplex)t.get()).getParent();
      page.op = new HxOp(new OrdTarget(t.getOrd(), c, null), form);
      if (c != t.get()) page.op = page.op.make(((BComplex)t.get()).getName(), c, null);
    }
    catch (Exception e) { WebUtil.sendSafeErrorToUser(res, HttpServletResponse.SC_NOT_FOUND, e, null); return null; }
    if (page.view == null) { res.sendError(HttpServletResponse.SC_NOT_FOUND); return null; }
    if (!user.getPermissionsFor(page.op.getComponent()).has(BPermissions.operatorRead)) { res.sendError(HttpServletResponse.SC_FORBIDDEN); return null; }
    return page;
  }

  /** The user, the view asked for and its request. */
  private static final class Page
  {
    BUser user;
    BHxView view;
    HxOp op;
  }
}
