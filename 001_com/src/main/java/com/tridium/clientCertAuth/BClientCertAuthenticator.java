package com.tridium.clientCertAuth;

import java.security.cert.X509Certificate;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BAbstractAuthenticator;
import javax.baja.security.BX509Certificate;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The authenticator of a user on the client certificate scheme: the one certificate the user logs
 * in with.
 */
@NiagaraType
@NiagaraProperty(
  name = "certificate",
  type = "BX509Certificate",
  defaultValue = "BX509Certificate.DEFAULT"
)
public final class BClientCertAuthenticator
  extends BAbstractAuthenticator
{
  public static final Property certificate = newProperty(0, BX509Certificate.DEFAULT, null);

  public BX509Certificate getCertificate() { return (BX509Certificate)get(certificate); }

  public void setCertificate(BX509Certificate v) { set(certificate, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BClientCertAuthenticator.class);

  /**
   * True if the presented certificate is the user's one.
   */
  public boolean authenticate(X509Certificate presented)
  {
    return presented != null && presented.equals(getCertificate().getX509Certificate());
  }
}
