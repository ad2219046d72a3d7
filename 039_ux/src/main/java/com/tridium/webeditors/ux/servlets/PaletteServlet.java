/*
 * Serves palette data as JSON over GET, dispatching on the first path segment: "list" writes every
 * registry module that has a palette, and "get" takes a comma-separated module list from the
 * second segment and writes each module's palette tree. Both paths stream through a BoxWriter on
 * the response writer, and any exception is logged and answered with a 500.
 */
package com.tridium.webeditors.ux.servlets;

import com.tridium.box.json.BoxWriter;
import com.tridium.nav.BINavSupport;
import com.tridium.sys.registry.NModuleInfo;
import com.tridium.web.HttpHeaderUtil;
import com.tridium.web.RestUtil;
import com.tridium.web.WebUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.baja.nav.BINavNode;
import javax.baja.registry.ModuleInfo;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BModule;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet providing, as JSON, the list of modules that have a palette and the
 * contents of the palettes of requested modules.
 */
@SuppressWarnings("unused")
public final class PaletteServlet
  extends HttpServlet
{
  protected void doGet(final HttpServletRequest req, final HttpServletResponse res)
    throws ServletException, IOException
  {
    final RestUtil util = new RestUtil(req, res);
    final String operation = util.get(0);
    final Context cx = (Context) req.getAttribute("niagara.context");

    // Headers are set before dispatch, so error responses carry the same content type and caching
    // headers.
    res.setContentType("application/json");
    HttpHeaderUtil.cacheAndRevalidateAfter(res, HttpHeaderUtil.MAX_AGE_THREE_DAYS);

    try
    {
      switch(operation)
      {
        case "list": sendPaletteModuleList(res); break;
        // A missing module list makes getModuleNames throw, which falls into the catch below and
        // yields a 500 rather than a 404.
        case "get": sendPaletteData(res, getModuleNames(util.get(1)), cx); break;
        default: res.sendError(HttpServletResponse.SC_NOT_FOUND);
      }
    }
    catch(Exception e)
    {
      paletteLog.log(Level.SEVERE, "Could not open palette file", e);
      WebUtil.sendSafeErrorToUser(res, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e, cx);
    }
  }

  private static Optional<BINavNode> getPaletteRoot(final String moduleName)
  {
    final BModule module = Sys.loadModule(moduleName);
    // The palette is reached as the module's "module.palette" nav child; only a component space
    // yields a root, and a null root also gives empty.
    final BINavNode node = module.getNavChild("module.palette");

    if(node instanceof BComponentSpace)
    {
      final BComponentSpace space = (BComponentSpace) node;
      return Optional.ofNullable(space.getRootComponent());
    }

    return Optional.empty();
  }

  private static boolean hasPalette(final ModuleInfo info)
  {
    // Registry entries that are not NModuleInfo are treated as having no palette.
    return info instanceof NModuleInfo && ((NModuleInfo) info).hasPalette();
  }

  private static void sendPaletteModuleList(final HttpServletResponse res)
    throws IOException
  {
    final BoxWriter out = new BoxWriter(res.getWriter());

    // Modules that have a palette, one entry per module name
    out.array();
    // The LinkedHashMap keeps registry order and drops repeated names, so the first entry for a
    // name wins; output looks like [{"n":"a","d":"desc"}].
    LinkedHashMap<String, NModuleInfo> map = new LinkedHashMap<>();
    for(ModuleInfo info : Sys.getRegistry().getModules())
    {
      if(hasPalette(info) && !map.containsKey(info.getModuleName()))
      {
        map.put(info.getModuleName(), (NModuleInfo) info);
      }
    }
    map.forEach((name, info) -> out.object()
    .key("n").value(info.getModuleName())
    .key("d").value(info.getDescription())
    .endObject());
    out.endArray();
  }

  private static void sendPaletteData(final HttpServletResponse res, final String[] moduleNames, final Context cx)
    throws IOException
  {
    final BoxWriter out = new BoxWriter(res.getWriter());

    out.array();

    // Output follows request order: modules without a palette are skipped silently, and a name
    // given twice is written twice.
    for(String moduleName : moduleNames)
    {
      final Optional<BINavNode> root = getPaletteRoot(moduleName);
      if(root.isPresent())
      {
        // Each entry is {"n": name, "v": [...]}, with every top-level palette node encoded along
        // with all of its nav children.
        out.object()
          .key("n").value(moduleName)
          .key("v").array();
        for(final BINavNode node : root.get().getNavChildren())
        {
          BINavSupport.encodeToJson(node, out, BINavSupport.ENCODE_ALL_NAV_CHILDREN, cx);
        }
        out.endArray()
           .endObject();
      }
    }

    out.endArray();
  }

  private static String[] getModuleNames(final String moduleNamesString)
    throws ServletException
  {
    if(moduleNamesString == null)
    {
      throw new ServletException("module names required");
    }

    // Splitting "a,b," gives ["a","b"], since Pattern.split drops trailing empty strings.
    return COMMA.split(moduleNamesString);
  }

  private static final Pattern COMMA = Pattern.compile(",");
  private static final Logger paletteLog = Logger.getLogger("webEditors");
}
