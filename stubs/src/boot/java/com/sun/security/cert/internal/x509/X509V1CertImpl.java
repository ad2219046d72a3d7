// Stand-in for the JDK's legacy javax.security.cert certificate class.
package com.sun.security.cert.internal.x509;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Principal;
import java.util.Date;

import javax.security.cert.CertificateEncodingException;
import javax.security.cert.CertificateException;
import javax.security.cert.CertificateExpiredException;
import javax.security.cert.CertificateNotYetValidException;
import javax.security.cert.X509Certificate;

/**
 * Which JDK 17 no longer ships: it reads the certificate with java.security.cert and answers from
 * it. It is loaded by the boot class loader (-Xbootclasspath/a:target/boot-classes), as the JDK
 * looks it up there.
 */
public class X509V1CertImpl
  extends X509Certificate
{
  public X509V1CertImpl(InputStream in) throws CertificateException
  {
    try
    {
      cert = (java.security.cert.X509Certificate)java.security.cert.CertificateFactory.getInstance("X.509").generateCertificate(in);
    }
    catch (java.security.cert.CertificateException e)
    {
      throw new CertificateException(e.getMessage());
    }
  }

  public X509V1CertImpl(byte[] encoded) throws CertificateException
  {
    this(new java.io.ByteArrayInputStream(encoded));
  }

  public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException
  {
    checkValidity(new Date());
  }

  public void checkValidity(Date d) throws CertificateExpiredException, CertificateNotYetValidException
  {
    try { cert.checkValidity(d); }
    catch (java.security.cert.CertificateExpiredException e) { throw new CertificateExpiredException(e.getMessage()); }
    catch (java.security.cert.CertificateNotYetValidException e) { throw new CertificateNotYetValidException(e.getMessage()); }
  }

  public int getVersion() { return cert.getVersion() - 1; }
  public BigInteger getSerialNumber() { return cert.getSerialNumber(); }
  /**
   * This stub returns the X500Principal from getIssuerX500Principal, while the JDK's class returns
   * whatever the wrapped certificate's getIssuerDN gives, so a caller that casts the result to
   * another Principal type can fail here; getSubjectDN below does the same.
   */
  public Principal getIssuerDN() { return cert.getIssuerX500Principal(); }
  public Principal getSubjectDN() { return cert.getSubjectX500Principal(); }
  public Date getNotBefore() { return cert.getNotBefore(); }
  public Date getNotAfter() { return cert.getNotAfter(); }
  public String getSigAlgName() { return cert.getSigAlgName(); }
  public String getSigAlgOID() { return cert.getSigAlgOID(); }
  public byte[] getSigAlgParams() { return cert.getSigAlgParams(); }
  public PublicKey getPublicKey() { return cert.getPublicKey(); }
  public String toString() { return cert.toString(); }

  public byte[] getEncoded() throws CertificateEncodingException
  {
    try { return cert.getEncoded(); }
    catch (java.security.cert.CertificateEncodingException e) { throw new CertificateEncodingException(e.getMessage()); }
  }

  public void verify(PublicKey key) throws CertificateException, java.security.NoSuchAlgorithmException, java.security.InvalidKeyException, java.security.NoSuchProviderException, java.security.SignatureException
  {
    try { cert.verify(key); }
    catch (java.security.cert.CertificateException e) { throw new CertificateException(e.getMessage()); }
  }

  public void verify(PublicKey key, String provider) throws CertificateException, java.security.NoSuchAlgorithmException, java.security.InvalidKeyException, java.security.NoSuchProviderException, java.security.SignatureException
  {
    try { cert.verify(key, provider); }
    catch (java.security.cert.CertificateException e) { throw new CertificateException(e.getMessage()); }
  }

  private final java.security.cert.X509Certificate cert;
}
