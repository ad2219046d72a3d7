/*
 * Groups several servlet HttpSessions under one Niagara session whose attribute map is shared by
 * all of them, so data set through any member is seen by every member. The constructor reads the
 * id, creation time, secure flag, a super session id from the "super_session_id" cookie, the
 * remote host and the user agent. If SessionManager reports that super id as authenticated, it
 * stores a SessionAuthentication attribute, and then it registers the first HttpSession. The lock
 * on the httpSessions list also guards the valid flag. Because of that lock, addHttpSession
 * refuses to add once invalidate has run. invalidate unregisters the session from SessionManager,
 * invalidates every member HttpSession, clears the list and audits the logout.
 */
package com.tridium.jetty;

import com.tridium.authn.LoginFailureCause;
import com.tridium.nre.security.NiagaraBasicPermission;
import com.tridium.session.SessionManager;
import com.tridium.web.session.NiagaraWebSession;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.security.Auditor;
import javax.baja.sys.Sys;
import javax.baja.user.BUser;
import javax.baja.web.BWebService;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.security.authentication.SessionAuthentication;
import org.eclipse.jetty.server.UserIdentity;

/**
 * Implementation of {@link NiagaraWebSession}.
 *
 * This session can be thought of as a "super" session encapsulating multiple {@link HttpSession}s
 * allowing for data or attributes to be shared seamlessly amongst them.
 */
public class NiagaraHttpSession
  implements NiagaraWebSession
{
////////////////////////////////////////////////////////////////
/// Constructor
////////////////////////////////////////////////////////////////
  
  public NiagaraHttpSession(HttpSession httpSession, HttpServletRequest request)
  {
    // The id starts as the first HttpSession's id; setId can later replace it without any
    // permission check.
    id               = httpSession.getId();
    creationTime     = System.currentTimeMillis();
    secure           = request.isSecure();

    // getCookies can return null when the request carries no cookies. If several cookies are named
    // super_session_id, the first one wins. Without one, superId stays null and
    // createdWithSuperSessionId stays false.
    Cookie[] cookies = request.getCookies();
    if (cookies != null)
    {
      for (Cookie c : cookies )
      {
        if ("super_session_id".equals(c.getName()))
        {
          superId = c.getValue();
          createdWithSuperSessionId = true;
          break;
        }
      }
    }
    
    setRemoteHost( request.getRemoteHost() );

    String userAgent = request.getHeader(HttpHeader.USER_AGENT.asString());

    if ( userAgent != null )
      sessionInfo.put("initiatingUserAgent", userAgent);

    // The user lookup and attribute write run inside a privileged block, so they use this class's
    // permissions rather than the calling code's. Authentication is restored before the first
    // HttpSession is added.
    if (SessionManager.isAuthenticated( getSuperId() ) )
    {
      AccessController.doPrivileged( ( PrivilegedAction<Object> ) ( () -> {
        doSetAuthenticated( SessionManager.getAuthenticatedUserFromSession( getSuperId() ) );
        return null;
      } ) );
    }

    // The one-argument overload also stores this object on the HttpSession under
    // javax.baja.web.niagaraWebSession.
    addHttpSession(httpSession);
  }

////////////////////////////////////////////////////////////////
// NiagaraWebSession
////////////////////////////////////////////////////////////////

  @Override
  public String getSuperId()
  {
    return superId;
  }

  public void setSuperId( String superId )
  {
    // The MODIFY_SESSION_IDS permission is enforced only when a SecurityManager is installed;
    // otherwise the id is changed unchecked.
    NiagaraBasicPermission initPermission = new NiagaraBasicPermission("MODIFY_SESSION_IDS");
    SecurityManager sm = System.getSecurityManager();
    if (sm != null)
    {
      sm.checkPermission(initPermission);
    }
    
    this.superId = superId;
  }
  
  public void setId( String id )
  {
    this.id = id;
  }
  
  public Map<String, String> getSessionInfo()
  {
    // Callers get a read-only view, but it still reflects later writes made to sessionInfo here.
    return Collections.unmodifiableMap( sessionInfo );
  }
  
  public String getRemoteHost()
  {
    return remoteHost;
  }

  public long getCreationTime()
  {
    return creationTime;
  }

  @Override
  public String getId()
  {
    return id;
  }

  public void setRemoteHost( String remoteHost )
  {
    this.remoteHost = remoteHost;
  }

  public String getAuditTarget()
  {
    // auditTarget is static, so the main web service's path is computed on the first call and then
    // shared by every session.
    if ( auditTarget == null )
    {
      BWebService webService = BWebService.getMainService();
      
      auditTarget = webService.toPathString();
    }

    return auditTarget;
  }
  
  public void doSetAuthenticated( BUser user )
  {
    // The user is stored under Jetty's authenticated-session key, with the realm name NIAGARA_AUTH
    // and a null credential. auditLogout reads the user back from this entry.
    setAttribute(SessionAuthentication.__J_AUTHENTICATED, new SessionAuthentication("NIAGARA_AUTH", new NiagaraUserIdentity( user ) , null ));
  }

////////////////////////////////////////////////////////////////
// NiagaraWebSession, HttpSession
////////////////////////////////////////////////////////////////

  public Set<String> getAttributeKeys()
  {
    // keySet of a ConcurrentHashMap is a live view, so later attribute changes show up in it, and
    // removing a key through it removes the attribute.
    Set<String> attributeKeys = attributes.keySet();
    LOGGER.finest( () -> {
        StringJoiner joiner = new StringJoiner(",");
        
      for ( String attributeKey : attributeKeys )
        joiner.add( attributeKey );  
          
        return String.format("%s, getAttributes: keys = [%s]", NiagaraHttpSession.this.getId(), joiner.toString());
      });
  
    return attributeKeys;
  }

  @Override
  public <V> V getAttribute(String key)
  {
    // The cast is unchecked, so a wrong type surfaces as a ClassCastException at the caller's
    // assignment, not here.
    V value = ( V ) attributes.get( key );
    LOGGER.finest( () -> String.format("%s: getAttribute, key = [%s], value = [%s]", NiagaraHttpSession.this.getId(), key, value) );
    return value;
  }

  @Override
  public Object setAttribute(String key, Object object)
  {
    LOGGER.finest( () -> String.format("%s: setAttribute, key = [%s], value = [%s]", NiagaraHttpSession.this.getId(), key, object) );
    // ConcurrentHashMap rejects null values, so setting null means removal. Either way the
    // previous value is returned.
    if ( object == null )
      return attributes.remove( key );
    
    return attributes.put( key, object );
  }

  @Override
  public <V> V removeAttribute(String key)
  {
    V value = ( V ) attributes.remove( key );
    
    LOGGER.finest( () -> String.format("%s: removeAttribute, key = [%s], value = [%s]", NiagaraHttpSession.this.getId(), key, value) );
    
    return value;
  }
  
  @Override
  public void invalidate()
  {
    // Checking and clearing valid under the list lock makes a second concurrent call return early.
    // It also stops addHttpSession from slipping a session in after invalidation.
    synchronized (httpSessions)
    {
      if ( !isValid() )
        return;

      LOGGER.fine(() -> String.format( "[%s] Invalidating NiagaraHttpSession: %s", Thread.currentThread().getName(), getId()) );
      SessionManager.removeSession( this , NiagaraWebSession.class );
      valid = false;
    
      for (HttpSession session : httpSessions)
      {
        LOGGER.finer(() -> String.format("[%s] Invalidating HttpSession: %s", Thread.currentThread().getName(), JettyDiagUtil.getProperties(session)) );
        try
        {
          // Each member is invalidated with this class's permissions. An IllegalStateException
          // from an already invalid member is only logged, so the remaining members are still
          // invalidated.
          AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
            session.invalidate();
            return null;
          });
        }
        catch (IllegalStateException e)
        {
          LOGGER.finer(() -> String.format("[%s] HttpSession already invalid: %s", Thread.currentThread().getName(), JettyDiagUtil.getProperties(session)) );
        }
      }
    
      httpSessions.clear();
    
      // Attributes are not cleared, so auditLogout can still read the SessionAuthentication entry
      // and the isManualLogout flag.
      auditLogout();
    }
  }

  /**
   * Invalidates the {@link NiagaraHttpSession} with the cause of the failure.
   * This is for things like login failures.
   *
   * @param cause The cause of the failure.
   */
  public void invalidate(LoginFailureCause cause)
  {
    LOGGER.fine(() -> String.format("[%s] Invalidating NiagaraHttpSession %s due to failure cause %s", Thread.currentThread().getName(), getId(), cause) );

    // The cause is recorded under this session's id before invalidating. NiagaraSessionHandler
    // later looks it up by requested id and reports it in a niagara_failure_cause cookie.
    SessionManager.putCloseCause( getId(), cause );

    invalidate();
  }
  
  /**
   * Returns true if this session has not been invalidated.
   */
  public boolean isValid()
  {
    synchronized (httpSessions)
    {
      return valid;
    }
  }
  
  /**
   * Add a {@link HttpSession} to this session.
   * 
   * The attribute {@code javax.baja.web.niagaraWebSession = this} will be set on the given
   * {@link HttpSession}
   */
  public void addHttpSession(HttpSession session)
  {
    addHttpSession(session, true);
  }
  
  /**
   * Add a {@link HttpSession} to this session.
   */
  public void addHttpSession(HttpSession session, boolean setWebSessionAttribute)
  {
    synchronized (httpSessions)
    {
      LOGGER.fine( () -> String.format( "[%s] NiagaraHttpSession %s: Adding HttpSession: %s", Thread.currentThread().getName(), this.getId(), JettyDiagUtil.getProperties( session ) ) );
      // Once invalidated, any add throws IllegalStateException instead of silently keeping a
      // session that will never be invalidated.
      if (!valid)
        throw new IllegalStateException(String.format("[%s] NiagaraHttpSession is invalid. Cannot add HttpSession.", Thread.currentThread().getName()));

      if (setWebSessionAttribute)
        session.setAttribute("javax.baja.web.niagaraWebSession", this);

      // The list does not check for duplicates, so adding the same HttpSession twice stores it
      // twice.
      httpSessions.add(session);
    }
  }

  boolean contains( HttpSession session )
  {
    synchronized ( httpSessions )
    {
      return httpSessions.contains( session );
    }
  }

  /**
   * Removes all {@link HttpSession}s from this session without invalidating them.
   */
  public void removeAllHttpSessions()
  {
    // Members are dropped but stay alive, and valid stays true, so new HttpSessions can still be
    // added afterwards.
    synchronized (httpSessions)
    {
      httpSessions.clear();
    }
  }
  
  public boolean isCreatedWithSuperSessionId()
  {
    return createdWithSuperSessionId;
  }
  
  private void auditLogout()
  {
    SessionAuthentication seshAuth = ( SessionAuthentication ) NiagaraHttpSession.this.getAttribute( SessionAuthentication.__J_AUTHENTICATED );
    Auditor auditor = Sys.getAuditor();

    // Only sessions carrying a SessionAuthentication produce an audit event, and only when the
    // system has an auditor.
    if (seshAuth == null || auditor == null)
      return;
    
    UserIdentity identity = seshAuth.getUserIdentity();
  
    BUser user = ( ( BUser ) identity.getUserPrincipal() );
      
  
    Object fromLogoutServlet = getAttribute( "isManualLogout" );
    
    // Any non-null isManualLogout attribute marks an explicit logout; its absence is audited as a
    // timeout.
    String logoutText = fromLogoutServlet != null ? "Logout" : "Logout (Timeout)";
    try
    {
      auditor.audit( makeAuditEvent( logoutText, user ) );
    }
    catch( Throwable e )
    {
      LOGGER.log(Level.WARNING, String.format("Failed to audit logout of NiagaraHttpSession: %s", getId()), e);
    }
  }

  public boolean isSecure()
  {
    return this.secure;
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
  
  // Synchronize on {@code httpSessions} if valid status is changed
  private Collection<HttpSession> httpSessions            = new ArrayList<>();
  /**
   * This map is shared by all member HttpSessions and is accessed without the list lock, which the
   * concurrent map allows.
   */
  private ConcurrentMap<String, Object> attributes        = new ConcurrentHashMap<>();
  private final Map<String, String> sessionInfo           = new ConcurrentHashMap<>();
  private String superId, remoteHost;
  private long creationTime;
  private String id;
  
  /**
   * Read and written only while holding the httpSessions lock.
   */
  private boolean valid = true;
  
  //Indicates whether this session was created directly from a supersession ID.
  private boolean createdWithSuperSessionId = false;

  private boolean secure;
////////////////////////////////////////////////////////////////
// Static attributes
////////////////////////////////////////////////////////////////
  
  private static String auditTarget = null;
  private static final Logger LOGGER = Logger.getLogger("web");
}
