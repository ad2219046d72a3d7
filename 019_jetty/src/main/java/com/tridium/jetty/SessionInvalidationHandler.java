package com.tridium.jetty;

import com.tridium.session.SessionManager;
import com.tridium.web.session.NiagaraWebSession;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * Ends the {@link NiagaraHttpSession} when one of its HttpSessions ends (invalidated or timed
 * out), which ends its other HttpSessions and audits the logout.
 */
class SessionInvalidationHandler
  implements HttpSessionListener
{
  @Override
  public void sessionCreated(HttpSessionEvent event)
  {
  }

  @Override
  public void sessionDestroyed(HttpSessionEvent event)
  {
    HttpSession httpSession = event.getSession();
    Object session = SessionManager.getNiagaraSession(httpSession.getId(), NiagaraWebSession.class);
    if (session instanceof NiagaraHttpSession && ((NiagaraHttpSession) session).contains(httpSession))
    {
      ((NiagaraHttpSession) session).invalidate();
    }
  }
}
