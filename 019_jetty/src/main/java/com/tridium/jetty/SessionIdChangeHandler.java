package com.tridium.jetty;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionIdListener;

/**
 * Keeps a {@link NiagaraHttpSession} on the id of its HttpSessions when Jetty renews that id (as
 * after a login), so it is still found under the id the browser now sends.
 */
class SessionIdChangeHandler
  implements HttpSessionIdListener
{
  @Override
  public void sessionIdChanged(HttpSessionEvent event, String oldSessionId)
  {
    Object session = event.getSession().getAttribute("javax.baja.web.niagaraWebSession");
    // Every context's HttpSession of that id reports the change; the first one moves the super
    // session, the others find it already moved.
    if (session instanceof NiagaraHttpSession && oldSessionId.equals(((NiagaraHttpSession) session).getId()))
    {
      ((NiagaraHttpSession) session).setId(event.getSession().getId());
    }
  }
}
