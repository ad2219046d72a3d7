// Stand-in for the web host's helpers: the view query a web start browser adds to an ord, safe error responses.
package com.tridium.web;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.Path;
import javax.baja.naming.ViewQuery;

public final class WebUtil
{
  private WebUtil() { }

  public static final String WEB_START_BROWSER_QUERY = "view:?webStartBrowser=true";

  public static boolean hasWebStartBrowserQuery(OrdQuery[] q)
  {
    for (OrdQuery x : q) if (x instanceof ViewQuery && x.getBody().contains("webStartBrowser")) return true;
    return false;
  }

  /** An ord that ends at something shown (a path) and names no view needs one. */
  public static boolean requiresWebStartBrowserViewQuery(OrdQuery[] q)
  {
    return q.length > 0 && q[q.length - 1] instanceof Path;
  }

  /** Sends the status alone: the exception's text stays in the log, out of the response. */
  public static void sendSafeErrorToUser(javax.servlet.http.HttpServletResponse res, int status, Exception e, javax.baja.sys.Context cx)
    throws java.io.IOException
  {
    if (!res.isCommitted()) res.sendError(status);
  }

  public static BOrd addWebStartBrowserQuery(OrdQuery[] q)
  {
    return BOrd.make(BOrd.make(q).toString() + "|" + WEB_START_BROWSER_QUERY);
  }
}
