// Stand-in for the web host's browser session: shared attributes across the HttpSessions of one id, its super session and its authentication.
package com.tridium.web.session;

import javax.baja.security.AuditEvent;
import javax.baja.user.BUser;

public interface NiagaraWebSession
{
  String getSuperId();

  String getId();

  <V> V getAttribute(String key);

  Object setAttribute(String key, Object value);

  <V> V removeAttribute(String key);

  void invalidate();

  /** The host calls this once the user has logged in. */
  void doSetAuthenticated(BUser user);

  /** What the audit trail names as the target of the session's events. */
  String getAuditTarget();

  default AuditEvent makeAuditEvent(String operation, BUser user)
  {
    return new AuditEvent(operation, getAuditTarget(), user == null ? null : user.getUsername());
  }
}
