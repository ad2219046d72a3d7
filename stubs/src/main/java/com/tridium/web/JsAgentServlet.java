// Stand-in for the web host's browser-UI registry: /ux/agents?ord=ORD or ?type=SPEC answers the JavaScript of the type (if it is one) and of the agents on it, /ux/builds every JS build, each with what the browser loads first.
package com.tridium.web;

import com.tridium.box.json.BoxWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.baja.bajascript.BBajaScriptTypeExt;
import javax.baja.naming.BOrd;
import javax.baja.registry.AgentInfo;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.TypeRegistry;
import javax.baja.web.BIFormFactorMax;
import javax.baja.web.BIFormFactorMini;
import javax.baja.web.BIOffline;
import javax.baja.web.js.BIJavaScript;
import javax.baja.web.js.BJsBuild;
import javax.baja.web.js.JsInfo;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class JsAgentServlet
  extends HttpServlet
{
  protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException
  {
    Context cx = (Context)req.getAttribute("niagara.context");
    res.setContentType("application/json");
    BoxWriter out = new BoxWriter(res.getWriter());
    if ("/builds".equals(req.getPathInfo()))
    {
      out.array();
      for (Class<?> c : TypeRegistry.all().values())
        if (BJsBuild.class.isAssignableFrom(c) && !java.lang.reflect.Modifier.isAbstract(c.getModifiers()))
          write(out.object().key("build").value(Sys.loadType(c).toString()), null, (BJsBuild)Sys.loadType(c).getInstance());
      out.endArray();
      return;
    }
    String ord = req.getParameter("ord");
    String type = String.valueOf(req.getParameter("type"));
    List<Type> agents = new ArrayList<>();
    Class<?> named = TypeRegistry.all().get(type);
    if (named != null && BIJavaScript.class.isAssignableFrom(named)) agents.add(Sys.getType(type));
    for (AgentInfo a : ord != null ? Sys.getRegistry().getAgents(new TypeInfo(BOrd.make(ord).get().getType())) : Sys.getRegistry().getAgents(type))
      agents.add(a.getAgentType().getType());
    out.array();
    for (Type t : agents)
    {
      BObject agent = t.getInstance();
      JsInfo js = agent instanceof BIJavaScript ? ((BIJavaScript)agent).getJsInfo(cx)
        : agent instanceof BBajaScriptTypeExt ? ((BBajaScriptTypeExt)agent).getTypeExtJs(cx) : null;
      if (js == null) continue;
      out.object().key("agent").value(agent.getType().toString()).key("js").value(js.getJsOrd().toString());
      if (agent instanceof BIFormFactorMax) out.key("ff").value("max");
      if (agent instanceof BIFormFactorMini) out.key("ff").value("mini");
      if (agent instanceof BIOffline) out.key("offline").value("true");
      write(out, js.getBuildType(), null);
    }
    out.endArray();
  }

  /** The build (or the given one) with its dependencies: "load" the types in load order, "files" their files. */
  private static void write(BoxWriter out, Type buildType, BJsBuild build)
  {
    List<Type> order = new ArrayList<>();
    if (build != null) order(build.getType(), order);
    else if (buildType != null) order(buildType, order);
    out.key("load").array();
    for (Type t : order) out.value(t.toString());
    out.endArray().key("files").array();
    for (Type t : order)
      if (BJsBuild.class.isAssignableFrom(t.getTypeClass()))
        for (BOrd f : ((BJsBuild)t.getInstance()).getFiles()) out.value(f.toString());
    out.endArray().endObject();
  }

  /** Dependencies first, depth first, each once. */
  private static void order(Type t, List<Type> out)
  {
    if (out.contains(t)) return;
    if (BJsBuild.class.isAssignableFrom(t.getTypeClass()))
      for (Type d : ((BJsBuild)t.getInstance()).getDependencies()) order(d, out);
    out.add(t);
  }
}
