// Stand-in for the framework's certificate path validation (PKIX, no revocation check).
package com.tridium.crypto.core.cert;

import java.security.GeneralSecurityException;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertStore;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.PKIXCertPathBuilderResult;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Set;

public final class TridiumCertValidator
{
  private TridiumCertValidator() { }

  /** The path from the chain's first certificate to one of the anchors, or null if there is none. */
  public static PKIXCertPathBuilderResult validateCertChain(Set<TrustAnchor> anchors, List<X509Certificate> chain)
    throws ValidationException
  {
    try
    {
      X509CertSelector target = new X509CertSelector();
      target.setCertificate(chain.get(0));
      PKIXBuilderParameters params = new PKIXBuilderParameters(anchors, target);
      params.setRevocationEnabled(false);
      params.addCertStore(CertStore.getInstance("Collection", new CollectionCertStoreParameters(chain)));
      return (PKIXCertPathBuilderResult)CertPathBuilder.getInstance("PKIX").build(params);
    }
    catch (CertPathBuilderException e) { return null; }
    catch (GeneralSecurityException | RuntimeException e) { throw new ValidationException("cannot validate: " + e, e); }
  }
}
