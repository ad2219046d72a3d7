// Stand-in for the host's registry of sessions: looked up by id and kind (any registered session that is of the kind), their logged-in users, close causes and NTOKENs.
package com.tridium.session;

import com.tridium.authn.LoginFailureCause;
import com.tridium.web.session.NiagaraWebSession;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.user.BUser;

public final class SessionManager
{
  private SessionManager() { }

  public static void addSession(Object session, Class<?> kind)
  {
    if (!kind.isInstance(session)) throw new IllegalArgumentException(session + " is not a " + kind.getName());
    sessions.addIfAbsent(session);
  }

  public static void removeSession(Object session, Class<?> kind)
  {
    sessions.remove(session);
    users.remove(session);
    ntokens.values().removeIf(s -> s == session);
  }

  /** The registered session of that kind whose id is the given one (ids are read at each lookup). */
  public static Object getNiagaraSession(String id, Class<?> kind)
  {
    if (id == null) return null;
    for (Object s : sessions) if (kind.isInstance(s) && id.equals(idOf(s))) return s;
    return null;
  }

  /** The host records the user a session has logged in as. */
  public static void setAuthenticatedUser(Object session, BUser user) { users.put(session, user); }

  public static boolean isAuthenticated(String id) { return getAuthenticatedUserFromSession(id) != null; }

  public static BUser getAuthenticatedUserFromSession(String id)
  {
    Object s = getNiagaraSession(id, Object.class);
    return s == null ? null : users.get(s);
  }

  public static void putCloseCause(String id, LoginFailureCause cause) { closeCauses.put(id, cause); }

  public static LoginFailureCause getCloseCause(String id) { return id == null ? null : closeCauses.get(id); }

  /** A new token that names the session until it ends. */
  public static String newNtoken(Object session)
  {
    byte[] b = new byte[24];
    RANDOM.nextBytes(b);
    String token = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    ntokens.put(token, session);
    return token;
  }

  /** The id of the registered session of that kind the token names, else null. */
  public static String getSessionFromNtoken(String ntoken, Class<?> kind, String uri)
  {
    Object s = ntoken == null ? null : ntokens.get(ntoken);
    return s != null && kind.isInstance(s) && sessions.contains(s) ? idOf(s) : null;
  }

  private static String idOf(Object s) { return s instanceof NiagaraWebSession ? ((NiagaraWebSession)s).getId() : String.valueOf(s); }

  private static final CopyOnWriteArrayList<Object> sessions = new CopyOnWriteArrayList<>();
  private static final Map<Object, BUser> users = new ConcurrentHashMap<>();
  private static final Map<String, LoginFailureCause> closeCauses = new ConcurrentHashMap<>();
  private static final Map<String, Object> ntokens = new ConcurrentHashMap<>();
  private static final SecureRandom RANDOM = new SecureRandom();
}
