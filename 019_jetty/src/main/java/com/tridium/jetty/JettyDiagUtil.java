package com.tridium.jetty;

import javax.servlet.http.HttpSession;

/**
 * Diagnostic text of HttpSessions for the web log.
 */
final class JettyDiagUtil
{
  private JettyDiagUtil() {}

  /**
   * The session's id, creation and last access times and timeout; an invalidated session only
   * tells its id.
   */
  static String getProperties(HttpSession session)
  {
    if (session == null)
      return "null";
    try
    {
      return String.format("id=%s, created=%d, lastAccessed=%d, maxInactiveInterval=%d",
        session.getId(), session.getCreationTime(), session.getLastAccessedTime(), session.getMaxInactiveInterval());
    }
    catch (IllegalStateException e)
    {
      return String.format("id=%s, invalid", session.getId());
    }
  }
}
