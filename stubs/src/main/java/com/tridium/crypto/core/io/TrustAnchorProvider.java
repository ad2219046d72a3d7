// Stand-in for the framework's source of trust anchors for the station's TLS servers.
package com.tridium.crypto.core.io;

import java.security.cert.TrustAnchor;
import java.util.Set;

public interface TrustAnchorProvider
{
  Set<TrustAnchor> getTrustAnchors();

  void trustAnchorsUpdated();
}
