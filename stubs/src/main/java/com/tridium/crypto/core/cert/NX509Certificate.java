// Stand-in for the framework's certificate wrapper: the subject as a Bouncy Castle name and the key size.
package com.tridium.crypto.core.cert;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;

import org.bouncycastle.asn1.x500.X500Name;

public final class NX509Certificate
{
  public static NX509Certificate make(X509Certificate cert) { return new NX509Certificate(cert); }

  private NX509Certificate(X509Certificate cert) { this.cert = cert; }

  public X500Name getSubjectDN() { return X500Name.getInstance(cert.getSubjectX500Principal().getEncoded()); }

  /** The public key's size in bits, -1 if the key kind is unknown. */
  public int getKeySize()
  {
    PublicKey k = cert.getPublicKey();
    if (k instanceof RSAPublicKey) return ((RSAPublicKey)k).getModulus().bitLength();
    if (k instanceof ECPublicKey) return ((ECPublicKey)k).getParams().getCurve().getField().getFieldSize();
    if (k instanceof DSAPublicKey) return ((DSAPublicKey)k).getParams().getP().bitLength();
    return -1;
  }

  private final X509Certificate cert;
}
