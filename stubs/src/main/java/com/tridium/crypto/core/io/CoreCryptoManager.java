// Stand-in for the framework's crypto manager: registered trust anchor and CRL providers decide which client certificates the TLS servers accept.
package com.tridium.crypto.core.io;

import com.tridium.crypto.core.cert.TridiumCertValidator;

import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.X509TrustManager;

public final class CoreCryptoManager
{
  public static CoreCryptoManager get() { return INSTANCE; }

  private CoreCryptoManager() { }

  public String registerTrustAnchorProvider(TrustAnchorProvider p) { return register(anchorProviders, p); }

  public void unregisterTrustAnchorProvider(String id) { if (id != null) anchorProviders.remove(id); }

  /** Anchors are asked for at each handshake, so an update needs no reload; the id must be registered. */
  public void trustAnchorsUpdated(String id) { LOG.fine(() -> "trust anchors updated: " + anchorProviders.containsKey(id)); }

  public String registerCRLProvider(CRLProvider p) { return register(crlProviders, p); }

  public void unregisterCRLProvider(String id) { if (id != null) crlProviders.remove(id); }

  public void crlsUpdated(String id) { LOG.fine(() -> "CRLs updated: " + crlProviders.containsKey(id)); }

  public Set<TrustAnchor> getTrustAnchors()
  {
    Set<TrustAnchor> out = new HashSet<>();
    for (TrustAnchorProvider p : anchorProviders.values()) out.addAll(p.getTrustAnchors());
    return out;
  }

  public Set<X509CRL> getCRLs()
  {
    Set<X509CRL> out = new HashSet<>();
    for (CRLProvider p : crlProviders.values())
    {
      try { out.addAll(p.getCRLs()); }
      catch (CRLException e) { LOG.log(Level.WARNING, "bad CRL", e); }
    }
    return out;
  }

  /** Accepts a client chain that is an anchor itself or leads to one, and that no CRL revokes. */
  public X509TrustManager getClientTrustManager()
  {
    return new X509TrustManager()
    {
      public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
      {
        Set<TrustAnchor> anchors = getTrustAnchors();
        boolean anchored = anchors.stream().anyMatch(a -> chain[0].equals(a.getTrustedCert()));
        try
        {
          if (!anchored && (anchors.isEmpty() || TridiumCertValidator.validateCertChain(anchors, Arrays.asList(chain)) == null))
            throw new CertificateException("untrusted client certificate " + chain[0].getSubjectX500Principal());
        }
        catch (com.tridium.crypto.core.cert.ValidationException e) { throw new CertificateException(e); }
        for (X509CRL crl : getCRLs())
          for (X509Certificate c : chain)
            if (crl.isRevoked(c)) throw new CertificateException("revoked certificate " + c.getSubjectX500Principal());
      }

      public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
      {
        throw new CertificateException("client side only");
      }

      public X509Certificate[] getAcceptedIssuers()
      {
        return getTrustAnchors().stream().map(TrustAnchor::getTrustedCert).toArray(X509Certificate[]::new);
      }
    };
  }

  private static <T> String register(Map<String, T> map, T p)
  {
    String id = UUID.randomUUID().toString();
    map.put(id, p);
    return id;
  }

  private static final CoreCryptoManager INSTANCE = new CoreCryptoManager();
  private static final Logger LOG = Logger.getLogger("crypto");

  private final Map<String, TrustAnchorProvider> anchorProviders = new ConcurrentHashMap<>();
  private final Map<String, CRLProvider> crlProviders = new ConcurrentHashMap<>();
}
