package com.tridium.clientCertAuth.web;

import com.tridium.clientCertAuth.ClientCertAuthenticationInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The client certificate logins waiting for their login step, by web session id: the servlet adds
 * one, the web callback handler takes it after the redirect.
 */
final class ClientCertAuthInfoHandler
{
  private ClientCertAuthInfoHandler() {}

  static void addAuthenticationInfo(String sessionId, ClientCertAuthenticationInfo info)
  {
    infos.put(sessionId, info);
  }

  static ClientCertAuthenticationInfo getAuthenticationInfo(String sessionId)
  {
    return sessionId == null ? null : infos.get(sessionId);
  }

  static void removeAuthenticationInfo(String sessionId)
  {
    infos.remove(sessionId);
  }

  private static final Map<String, ClientCertAuthenticationInfo> infos = new ConcurrentHashMap<>();
}
