/*
 * A Jetty SessionHandler that pairs every new HttpSession with a NiagaraHttpSession registered in
 * SessionManager. When Jetty's normal lookup finds no session, a request can still reach one
 * through a token in the Authorization header or through the NTOKEN cookie. Access and
 * authenticated timeouts are pushed to the sessions with the same id in every handler sharing the
 * session id manager. Unauthenticated sessions get the shorter default timeout set at start, and
 * authenticated ones get a longer timeout, both configurable through system properties.
 */
package com.tridium.jetty;

import com.tridium.authn.LoginFailureCause;
import com.tridium.session.SessionManager;
import com.tridium.web.CookieUtil;
import com.tridium.web.session.NiagaraWebSession;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.web.authn.AuthMessage;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.eclipse.jetty.http.HttpCookie;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.session.Session;
import org.eclipse.jetty.server.session.SessionHandler;

/**
 * Customized Jetty {@link SessionHandler} allowing Niagara session retrieval by other mechanisms
 * e.g. the {@code NTOKEN} cookie.
 */
public class NiagaraSessionHandler extends SessionHandler
{
  /////////////////////////  Session Renewal Overrides  /////////////////////////////////////////////////////////
  public NiagaraSessionHandler() {
    // Listeners are registered at construction, so they are in place before doStart.
    addEventListener(new SessionIdChangeHandler());
    addEventListener(new SessionInvalidationHandler());
  }

  @Override
  protected void doStart() throws Exception{
    //Double check if we're properly set up before starting.
    if(getServer() == null) {
      LOGGER.severe("Cannot start NiagaraSessionHandler when Server is null");
      throw new IllegalStateException("Cannot start NiagaraSessionHandler when Server is null");
    }
    super.doStart();
    // This runs after super.doStart and becomes the handler's default for new sessions, in seconds
    // (120 unless overridden).
    setMaxInactiveInterval( UNAUTHENTICATED_MAX_INACTIVE_TIME );
  }

  /**
   * Propagates the access to the sessions with the same id in all session handlers
   * sharing this handler's session id manager.
   */
  @Override
  public HttpCookie access(HttpSession session, boolean secure)
  {
    // Sessions that are not Jetty Session objects skip propagation and only get the base access.
    if (session instanceof Session) {
      Session s = (Session) session;
      //Instead of retrieving a single session, we should be iterating through the set of all session handlers.

      Set<SessionHandler> sessionHandlers = s.getSessionHandler().getSessionIdManager().getSessionHandlers();
      for(SessionHandler sessionHandler: sessionHandlers) {
        Session matchingSession =  AccessController.doPrivileged( ( PrivilegedAction<Session> ) ( () -> {return sessionHandler.getSession(s.getId()); }));
        if (matchingSession!= null) {
          // Other NiagaraSessionHandlers get accessSingle, which calls the base access directly.
          // Calling their overridden access instead would propagate again and recurse without end.
          if (sessionHandler instanceof NiagaraSessionHandler) {
            ((NiagaraSessionHandler) sessionHandler).accessSingle(matchingSession, secure);
          } else {
            sessionHandler.access(matchingSession, secure);
          }
        }
      }
    }
    return super.access(session, secure);
  }

  private void accessSingle(HttpSession session, boolean secure) {
    super.access(session, secure);
  }

  /**
   * Sets the authenticated timeout, in seconds, on every session with this id across all handlers,
   * then on the given session itself.
   */
  public void updateToAuthenticatedMaxInactiveInterval( Session session ) {
    Set<SessionHandler> sessionHandlers = session.getSessionHandler().getSessionIdManager().getSessionHandlers();
    for (SessionHandler sessionHandler: sessionHandlers) {
      Session matchingSession =  AccessController.doPrivileged( ( PrivilegedAction<Session> ) ( () -> {return sessionHandler.getSession(session.getId()); }));
      if (matchingSession != null) {
        matchingSession.setMaxInactiveInterval(AUTHENTICATED_MAX_INACTIVE_TIME);
      }
    }
    session.setMaxInactiveInterval( AUTHENTICATED_MAX_INACTIVE_TIME );
  }



  ////////////////////////   New Session   /////////////////////////////////////////////////////////
  /**
   * Besides Jetty's own lookup, resolves the requested session from the {@code Authorization}
   * header or the {@code NTOKEN} cookie, and adds a failure cause cookie if the requested
   * session was closed with one.
   */
  @Override
  protected void checkRequestedSessionId(Request baseRequest, HttpServletRequest request) {
    // Jetty's own resolution runs first. The close cause is looked up by the originally requested
    // id before that id is replaced below.
    super.checkRequestedSessionId(baseRequest, request);

    String requested_session_id = request.getRequestedSessionId();
    LoginFailureCause cause = SessionManager.getCloseCause(requested_session_id);

    HttpSession session = request.getSession(false);

    // The Authorization header is consulted only when Jetty produced no requested id or no live
    // session.
    if (requested_session_id == null || session == null) {
      String authHeader = request.getHeader("Authorization");

      if (authHeader != null) {
        try {
          AuthMessage message = AuthMessage.decodeFromString(authHeader);
          // handshakeToken is preferred, and authToken is used only for the BEARER scheme. An id
          // that maps to no valid session is reset to null so the NTOKEN step gets a chance, but
          // it stays recorded on baseRequest.
          requested_session_id = message.getParameter("handshakeToken");

          if (requested_session_id == null && message.getScheme().equalsIgnoreCase("BEARER")) {
            requested_session_id = message.getParameter("authToken");
          }

          if (requested_session_id != null) {
            session = this.getHttpSession(requested_session_id);
            baseRequest.setRequestedSessionId(requested_session_id);
            if (session != null && isValid(session)) {
              baseRequest.setSession(session);
            } else {
              requested_session_id = null;
            }
          }
        } catch (IllegalArgumentException e) {
          // A bad header was added so we just ignore it
        }
      }
    }


    Cookie token = CookieUtil.getCookieFromName( request, "NTOKEN" );

    if (token != null) { //Check if we have an NTOKEN

      // NTOKEN is used only if the earlier steps left the id or the session unresolved.
      // SessionManager maps the token value and request URI to a session id.
      if (requested_session_id == null || session == null) {
        String NToken = token.getValue();
        String uri = request.getRequestURI();
        requested_session_id  = SessionManager.getSessionFromNtoken( NToken, NiagaraHttpSession.class , uri );

        if (requested_session_id != null) {
          session = this.getHttpSession(requested_session_id);
          baseRequest.setRequestedSessionId(requested_session_id);
          baseRequest.setRequestedSessionIdFromCookie(requested_session_id != null);
          if (session != null && isValid(session)) {
            baseRequest.setSession(session);
          }


          // On /wb/killntokens paths, the response also receives the regular session cookie for
          // the resolved session.
          if (uri.startsWith("/wb/killntokens") && session != null) {
            HttpCookie cookie = this.getSessionCookie(session, request.getContextPath(), request.isSecure());
            ((Request) request).getResponse().addCookie(cookie);
          }

        }

        // Session no longer exists so tell the client to remove the cookie
        if ( requested_session_id == null || session == null || !isValid(session)) {
          Cookie removeNtoken = CookieUtil.createCookie( "NTOKEN", "" , 0 );

          removeNtoken.setHttpOnly( false );

          ((Request) request).getResponse().addCookie( removeNtoken );
        }
      }


    }
    if ( cause != null ) { //There is a failure cause - we should add the cookie to the request.
      ( (Request) request ).getResponse().addCookie( CookieUtil.createCookie( "niagara_failure_cause", cause.name(), -1, true, request.isSecure() ) );
    }
  }

  @Override
  public HttpSession newHttpSession(HttpServletRequest request) {
    if (request == null) {
      LOGGER.warning("Cannot create new HttpSession for null HttpServletRequest");
      throw new IllegalArgumentException("Cannot create new HttpSession for null HttpServletRequest");
    }
    if (!isStarted()) {
      LOGGER.warning("Cannot create new HttpSession when SessionHandler not running");
      throw new IllegalStateException("Cannot create new HttpSession when SessionHandler not running");
    }
    if(getServer() == null) {
      LOGGER.warning("Cannot create new HttpSession when Server is null");
      throw new IllegalStateException("Cannot create new HttpSession when Server is null");
    }

    // A null from Jetty is logged and passed back to the caller rather than thrown.
    HttpSession httpSession = super.newHttpSession(request);

    if (httpSession == null) {
      LOGGER.warning(() -> String.format("[%s] Failed to create new HttpSession, returning null", request.getRequestURI()) );
      return null;
    }

    LOGGER.fine(() -> String.format("[%s] Created new HttpSession: id = %s", request.getRequestURI(), httpSession.getId()) );

    // Find or create a NiagaraSession
    NiagaraHttpSession niagaraSession = (NiagaraHttpSession) SessionManager.getNiagaraSession(httpSession.getId(), NiagaraWebSession.class);

    if (niagaraSession == null)
    {
      niagaraSession = new NiagaraHttpSession(httpSession, request);
      SessionManager.addSession( niagaraSession , NiagaraWebSession.class );

      if(LOGGER.isLoggable(Level.FINE))
      {
        LOGGER.fine(String.format("[%s] Created new NiagaraHttpSession: id = %s, superId = %s", request.getRequestURI(), niagaraSession.getId(), niagaraSession.getSuperId()) );
      }
    }

    if (niagaraSession.isCreatedWithSuperSessionId())
    {
      // Per the servlet API, a timeout of 0 means the session never times out on inactivity.
      // Sessions created from a super session cookie therefore get no timeout.
      httpSession.setMaxInactiveInterval( 0 );
    }
    else if ( SessionManager.isAuthenticated( niagaraSession.getSuperId() ) )
    {
      // Sessions whose super id is already authenticated get the long timeout; others keep the
      // handler's unauthenticated default.
      httpSession.setMaxInactiveInterval( AUTHENTICATED_MAX_INACTIVE_TIME );
    }

    // This throws IllegalStateException if the reused NiagaraHttpSession was already invalidated.
    niagaraSession.addHttpSession( httpSession );

    return httpSession;
  }

  /**
   * Invalidates the session with the given id in a privileged block.
   */
  @Override
  public void invalidate(String id )
  {
    AccessController.doPrivileged( ( PrivilegedAction<Void> ) ( () -> {
      super.invalidate(id);
      return null;
    } ));
  }

  /**
   * The property is given in minutes and converted to seconds, so the default of 240 becomes
   * 14400.
   */
  private static final int AUTHENTICATED_MAX_INACTIVE_TIME = (int) TimeUnit.MINUTES.toSeconds(  AccessController.doPrivileged( (PrivilegedAction<Long>) () -> Long.getLong( "niagara.session.inactive.time", 240L )) );
  /**
   * Unlike the authenticated value, this property is read directly in seconds.
   */
  private static final int UNAUTHENTICATED_MAX_INACTIVE_TIME = AccessController.doPrivileged( (PrivilegedAction<Integer>) () -> Integer.getInteger( "niagara.session.unauthenticated.inactive.time", 120) );

  private static final Logger LOGGER = Logger.getLogger( NiagaraSessionHandler.class.getName() );
}
