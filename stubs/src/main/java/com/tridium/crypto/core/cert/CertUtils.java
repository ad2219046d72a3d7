// Stand-in for the framework's certificate helpers: a chain put in order, end certificate first.
package com.tridium.crypto.core.cert;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public final class CertUtils
{
  private CertUtils() { }

  /** Starts at the certificate that issued none of the others, then follows each one's issuer. */
  public static List<X509Certificate> sortCertChain(List<X509Certificate> certs)
  {
    List<X509Certificate> left = new ArrayList<>(certs);
    List<X509Certificate> out = new ArrayList<>();
    X509Certificate next = null;
    for (X509Certificate c : left)
      if (left.stream().noneMatch(o -> o != c && o.getIssuerX500Principal().equals(c.getSubjectX500Principal()))) { next = c; break; }
    if (next == null) next = left.get(0);
    while (next != null)
    {
      out.add(next);
      left.remove(next);
      X509Certificate cur = next;
      next = left.stream().filter(o -> o.getSubjectX500Principal().equals(cur.getIssuerX500Principal())).findFirst().orElse(null);
    }
    out.addAll(left);
    return out;
  }
}
