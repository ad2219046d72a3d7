// Stand-in for the framework's certificate authority entry: its certificate and its revocation list (Base64 or PEM text).
package com.tridium.driver.crl;

import java.io.ByteArrayInputStream;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.util.Base64;
import java.util.Optional;

import javax.baja.security.BX509Certificate;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCaCertAndCrl
  extends BStruct
{
  public static final Property issuerCertificate = newProperty(0, BX509Certificate.DEFAULT, null);
  public static final Property crl = newProperty(0, "", null);

  public BX509Certificate getIssuerCertificate() { return (BX509Certificate)get(issuerCertificate); }
  public void setIssuerCertificate(BX509Certificate v) { set(issuerCertificate, v, null); }

  public Optional<X509CRL> getCrl() throws CRLException
  {
    String text = getString(crl).replaceAll("-----[A-Z0-9 ]+-----", "").trim();
    if (text.isEmpty()) return Optional.empty();
    try
    {
      byte[] der = Base64.getMimeDecoder().decode(text);
      return Optional.of((X509CRL)CertificateFactory.getInstance("X.509").generateCRL(new ByteArrayInputStream(der)));
    }
    catch (CertificateException | IllegalArgumentException e) { throw new CRLException(e); }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCaCertAndCrl.class);
}
