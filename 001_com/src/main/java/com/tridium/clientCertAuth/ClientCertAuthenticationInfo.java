package com.tridium.clientCertAuth;

import java.security.cert.X509Certificate;

/**
 * What a client certificate login found: the user name and the certificate the client presented.
 */
public final class ClientCertAuthenticationInfo
{
  public static ClientCertAuthenticationInfo make(String username, X509Certificate certificate)
  {
    return new ClientCertAuthenticationInfo(username, certificate);
  }

  private ClientCertAuthenticationInfo(String username, X509Certificate certificate)
  {
    this.username = username;
    this.certificate = certificate;
  }

  public String getUsername()
  {
    return username;
  }

  public X509Certificate getCertificate()
  {
    return certificate;
  }

  private final String username;
  private final X509Certificate certificate;
}
