// Stand-in for the web host's session helpers: the Niagara session of a request and the session id of a requested id.
package com.tridium.web.session;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public final class WebSessionUtil
{
  private WebSessionUtil() { }

  public static final String ATTRIBUTE = "javax.baja.web.niagaraWebSession";

  /** The request's Niagara session, made with its HttpSession if create is set; else null. */
  public static NiagaraWebSession getSession(HttpServletRequest req, boolean create)
  {
    HttpSession s = req.getSession(create);
    return s == null ? null : (NiagaraWebSession)s.getAttribute(ATTRIBUTE);
  }

  /** The session id of a requested (cookie) id: without the ".worker" suffix the server adds. */
  public static String getId(String requestedSessionId)
  {
    if (requestedSessionId == null) return null;
    int dot = requestedSessionId.lastIndexOf('.');
    return dot < 0 ? requestedSessionId : requestedSessionId.substring(0, dot);
  }
}
